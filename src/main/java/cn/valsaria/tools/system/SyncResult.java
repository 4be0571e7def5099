/*
 * Immutable value describing one sync outcome: a success flag, a numeric code, a message and a
 * server version. equals and hashCode both use all four fields, so results with matching fields
 * compare and hash alike. toString prints each field, with the message labelled msg.
 */
package cn.valsaria.tools.system;

import runtime.Checks;
import runtime.Hashing;

public final class SyncResult {

    public final boolean success;

    public final int code;

    public final String message;

    public final long serverVersion;

    /**
     * The argument order here is code, message, success, unlike the full constructor, and
     * serverVersion defaults to 0.
     */
    public SyncResult(int code, String message, boolean success) {
        this(success, code, message, 0L);
    }

    @Override
    public final int hashCode() {
        int h = Boolean.hashCode(this.success) * 31;
        // Combines the same four fields that equals compares, so equal results produce the same
        // hash.
        int combined = Hashing.mixString(Hashing.mixInt(this.code, h, 31), 31, this.message);
        return Long.hashCode(this.serverVersion) + combined;
    }

    public SyncResult(boolean success, int code, String message, long serverVersion) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.serverVersion = serverVersion;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SyncResult)) return false;
        SyncResult syncResult = (SyncResult) object;
        if (this.success != syncResult.success) return false;
        if (this.code != syncResult.code) return false;
        if (!Checks.areEqual(this.message, syncResult.message)) return false;
        return this.serverVersion == syncResult.serverVersion;
    }

    @Override
    public final String toString() {
        return "SyncResult(success=" + this.success + ", code=" + this.code + ", msg=" + this.message + ", serverVersion=" + this.serverVersion + ")";
    }
}
