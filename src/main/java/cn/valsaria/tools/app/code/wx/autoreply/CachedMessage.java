/*
 * Immutable pair of a key string and a long timestamp. equals, hashCode and toString cover both
 * fields, so the same key with a different timestamp is a different value.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class CachedMessage {
    public final String key;
    public final long timestamp;

    public CachedMessage(long timestamp, String key) {
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CachedMessage)) {
            return false;
        }
        CachedMessage cachedMessage = (CachedMessage) o;
        return this.timestamp == cachedMessage.timestamp && runtime.Checks.areEqual(this.key, cachedMessage.key);
    }

    public final int hashCode() {
        // key is dereferenced directly, so it must be non-null. Example: Long.hashCode(5) * 31 +
        // key.hashCode().
        return Long.hashCode(this.timestamp) * 31 + this.key.hashCode();
    }

    public final String toString() {
        long j = this.timestamp;
        String str = this.key;
        StringBuilder sb = new StringBuilder("CachedMessage(timestamp=");
        sb.append(j);
        sb.append(", key=");
        sb.append(str);
        sb.append(")");
        return sb.toString();
    }
}
