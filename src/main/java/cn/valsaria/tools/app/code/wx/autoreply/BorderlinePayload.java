/*
 * Holds a classification payload that Gson fills from JSON: an input-quality label, a confidence
 * value, a reason code and a list of signals. Equality, hashing and text form cover all four
 * fields and tolerate nulls. Two fields accept either camelCase or snake_case keys.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import com.google.gson.annotations.SerializedName;

import java.util.List;

final class BorderlinePayload {
    /**
     * Gson reads this from inputQuality or input_quality. The field is final and initialised to
     * null, so only reflective deserialisation can give it a value.
     */
    @SerializedName(alternate = { "input_quality" }, value = "inputQuality")
    private final String inputQuality = null;
    /**
     * Confidence and signals have no SerializedName, so their JSON keys must match the field names
     * exactly.
     */
    public final Integer confidence;
    @SerializedName(alternate = { "reason_code" }, value = "reasonCode")
    private final String reasonCode = null;
    public final List signals;

    /**
     * All four fields start as null. Any key missing from the JSON leaves its field null.
     */
    public BorderlinePayload() {
        this.confidence = null;
        this.signals = null;
    }

    public final String getInputQuality() {
        return this.inputQuality;
    }

    public final String getReasonCode() {
        return this.reasonCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BorderlinePayload)) {
            return false;
        }
        BorderlinePayload borderlinePayload = (BorderlinePayload) other;
        // Compares the fields in declaration order with a null-tolerant check and returns false at
        // the first difference.
        if (!runtime.Checks.areEqual(this.inputQuality, borderlinePayload.inputQuality)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.confidence, borderlinePayload.confidence)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.reasonCode, borderlinePayload.reasonCode)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.signals, borderlinePayload.signals)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.inputQuality;
        // Folds the four hashes with multiplier 31, and a null field counts as 0. For example, all
        // four null gives ((0·31+0)·31+0)·31+0 = 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.confidence;
        int withConfidence = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        String reason = this.reasonCode;
        int withReason = (withConfidence + (reason == null ? 0 : reason.hashCode())) * 31;
        List list = this.signals;
        return withReason + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String inputQuality = this.inputQuality;
        String reasonCode = this.reasonCode;
        List list = this.signals;
        StringBuilder sb = new StringBuilder("BorderlinePayload(inputQuality=");
        sb.append(inputQuality);
        sb.append(", confidence=");
        sb.append(this.confidence);
        sb.append(", reasonCode=");
        sb.append(reasonCode);
        sb.append(", signals=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
