/*
 * Success variant of SpeechResult that pairs a local file path with a remote URL and compares by
 * both values.
 */
package app.speak;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FragmentEffects;

public final class SuccessResult extends SpeechResult {
    public final String localPath;
    public final String remoteUrl;

    public SuccessResult(String str, String str2) {
        this.localPath = str;
        this.remoteUrl = str2;
    }

    /**
     * Fields are compared with Intrinsics.areEqual, which treats two nulls as equal; any object
     * that isn't a SuccessResult is unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        SuccessResult successResult = (SuccessResult) obj;
        String otherstr = successResult.localPath;
        if (!Intrinsics.areEqual(this.localPath, otherstr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteUrl, successResult.remoteUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 × the localPath hash plus the remoteUrl hash; it calls hashCode on both fields,
     * so both must be non-null here.
     */
    public final int hashCode() {
        return this.remoteUrl.hashCode() + (this.localPath.hashCode() * 31);
    }

    /**
     * The text begins "Success(localPath=" and FragmentEffects.appendAndBuild receives the URL and
     * the closing parenthesis.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Success(localPath=");
        sb.append(this.localPath);
        sb.append(", remoteUrl=");
        return FragmentEffects.appendAndBuild(sb, this.remoteUrl, ")");
    }
}
