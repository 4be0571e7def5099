/*
 * Immutable value for one voice: a URL, an optional duration and a word. Equality, hash and text
 * form cover all three fields.
 */
package cn.valsaria.tools.app.code.soul;

import unnamed.FragmentEffects;
import runtime.Checks;

public final class VoiceData {

    public final String url;

    /**
     * Boxed, so it may be null; hashCode counts null as 0.
     */
    public final Integer duration;

    public final String word;

    public VoiceData(String url, Integer duration, String word) {
        this.url = url;
        this.duration = duration;
        this.word = word;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VoiceData(url=").append(this.url).append(", duration=").append(this.duration).append(", word=");
        return FragmentEffects.appendTwoStrings(sb, this.word, ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceData)) {
            return false;
        }
        VoiceData voiceData = (VoiceData) other;
        return Checks.areEqual(this.url, voiceData.url) && Checks.areEqual(this.duration, voiceData.duration) && Checks.areEqual(this.word, voiceData.word);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        // Combines the fields with a multiplier of 31, counting null fields as 0; e.g. all three
        // null gives (0*31+0)*31+0 = 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.duration;
        int iHashCode2 = (iHashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.word;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }
}
