/*
 * Pairs a cached value with the size it was charged at.
 */
package app.io;

public final class CacheEntry {
    public final Object value;
    public final int size;

    public CacheEntry(int i, Object obj) {
        this.value = obj;
        this.size = i;
    }
}
