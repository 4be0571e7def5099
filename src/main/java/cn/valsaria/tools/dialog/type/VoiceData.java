/*
 * Holds a voice clip's local path and its wave value, with equality and hashing based on both
 * fields, so two instances with the same pair compare equal.
 */
package cn.valsaria.tools.dialog.type;

public final class VoiceData {
    public final String localPath;

    public final String wave;

    public VoiceData(String localPath, String wave) {
        this.localPath = localPath;
        this.wave = wave;
    }

    /** The voice's id as the favourites dialog hands it to the sender. */
    public final String getVoiceId() {
        // The id is just the wave field; no separate id is stored.
        return this.wave;
    }

    @Override
    public final String toString() {
        return "VoiceData(localPath=" + this.localPath + ", wave=" + this.wave + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VoiceData)) return false;
        VoiceData voiceData = (VoiceData) other;
        if (!runtime.Checks.areEqual(this.localPath, voiceData.localPath)) return false;
        return runtime.Checks.areEqual(this.wave, voiceData.wave);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as localPath's hash times 31 plus wave's hash, so instances that
        // equals treats as equal also hash the same.
        int result = this.localPath.hashCode() * 31;
        return this.wave.hashCode() + result;
    }
}
