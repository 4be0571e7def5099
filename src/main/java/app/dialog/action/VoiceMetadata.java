/*
 * Immutable value record for one saved voice entry: alias, duration (which VoiceListAdapter
 * divides by 1000 as milliseconds), creation time, username, path and an extra string. equals
 * compares all six fields, the strings through Checks.areEqual. hashCode folds the same six fields
 * together, passing 31 as the multiplier to each mix step.
 */
package app.dialog.action;

import unnamed.FragmentEffects;

import runtime.Checks;
import util.ViewFactory;

public final class VoiceMetadata {
    public final String alias;
    public final int duration;
    public final long createTime;
    public final String username;
    public final String path;
    public final String extra;

    public VoiceMetadata(String valias,
                         int vduration,
                         long CreateTime,
                         String Username,
                         String vpath,
                         String vextra) {

        this.alias = valias;
        this.duration = vduration;
        this.createTime = CreateTime;
        this.username = Username;
        this.path = vpath;
        this.extra = vextra;
    }

    @Override
    public int hashCode() {
        // The alias hash seeds the running value, multiplied by 31, and the following fields are
        // folded in field order through ViewFactory's mix helpers.
        int result = this.alias.hashCode() * 31;

        result = ViewFactory.mixInt(this.duration, result, 31);
        result = ViewFactory.mixString(ViewFactory.mixString(ViewFactory.mixLong(this.createTime, result, 31), 31,
                this.username), 31, this.path);
        // extra is added last, with no further multiplication.
        return this.extra.hashCode() + result;
    }

    @Override
    public String toString() {
        return FragmentEffects.appendAndBuild(new StringBuilder("VoiceMetadata(alias=").append(this.alias)
                .append(", duration=").append(this.duration).append(", createTime=").append(this.createTime)
                .append(", username=").append(this.username).append(", path=").append(this.path)
                .append(""), this.extra, ")");
    }

    @Override
    public boolean equals(Object other) {
        // The same-reference shortcut skips all field comparisons.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof VoiceMetadata)) {
            return false;
        }

        VoiceMetadata filter = (VoiceMetadata) other;

        if (!Checks.areEqual(this.alias, filter.alias)) {
            return false;
        }

        // The primitive fields are compared by value, directly between the helper-based string
        // checks.
        if ((this.duration != filter.duration)) {
            return false;
        }

        if ((this.createTime != filter.createTime)) {
            return false;
        }

        if (!Checks.areEqual(this.username, filter.username)) {
            return false;
        }

        if (!Checks.areEqual(this.path, filter.path)){
            return false;
        }

        return Checks.areEqual(this.extra, filter.extra);
    }
}
