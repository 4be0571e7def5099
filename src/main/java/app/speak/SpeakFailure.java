/*
 * A SpeechResult carrying a numeric code and a message; speak2 treats any instance as a failure of
 * the first backend and falls back.
 */
package app.speak;

import runtime.Checks;

public final class SpeakFailure extends SpeechResult {
    public final int code;
    public final String message;

    public SpeakFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpeakFailure)) {
            return false;
        }
        SpeakFailure speakFailure = (SpeakFailure) other;
        // Codes are compared first, then messages through Checks.matchesText.
        if (this.code != speakFailure.code) {
            return false;
        }
        return Checks.matchesText(this.message, speakFailure.message);
    }

    @Override
    public final int hashCode() {
        // Example: code 3 with message "x" gives 3 * 31 + 120 = 213.
        int codeHash = Integer.hashCode(this.code) * 31;
        return this.message.hashCode() + codeHash;
    }

    @Override
    public final String toString() {
        // Code 3 with message "x" prints as "Error(code=3, message=x)".
        return "Error(code=" + this.code + ", message=" + this.message + ")";
    }
}
