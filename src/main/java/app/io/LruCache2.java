/*
 * Size-bounded cache that evicts the least recently used entries. The LinkedHashMap is built in
 * access order, so get and put move a key to the end and iteration starts at the stalest key. put
 * charges sizeOf for each value, stores it in a CacheEntry and then trims to maxSize. Subclasses
 * override sizeOf and entryRemoved.
 */
package app.io;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2 {
    public final LinkedHashMap entries = new LinkedHashMap(100, 0.75f, true);
    public long currentSize;
    public final long maxSize;

    public LruCache2(long j) {
        this.maxSize = j;
    }

    public final synchronized Object get(Object obj) {
        CacheEntry cacheEntry = (CacheEntry) this.entries.get(obj);
        return cacheEntry != null ? cacheEntry.value : null;
    }

    /**
     * The default cost of one per entry makes maxSize an entry count: with maxSize 3, a fourth put
     * evicts the oldest key.
     */
    public int sizeOf(Object obj) {
        return 1;
    }

    public void entryRemoved(Object obj, Object obj2) {
    }

    public final synchronized Object put(Object obj, Object obj2) {
        int iSizeOf = sizeOf(obj2);
        long j = iSizeOf;
        long j2 = this.maxSize;
        // A value costing as much as the whole cache is refused. It is reported through
        // entryRemoved and not stored, and any earlier entry for the key stays.
        if (j >= j2) {
            entryRemoved(obj, obj2);
            return null;
        }
        if (obj2 != null) {
            this.currentSize += j;
        }
        CacheEntry cacheEntryPut = (CacheEntry) this.entries.put(obj, obj2 == null ? null : new CacheEntry(iSizeOf, obj2));
        if (cacheEntryPut != null) {
            this.currentSize -= cacheEntryPut.size;
            if (!cacheEntryPut.value.equals(obj2)) {
                entryRemoved(obj, cacheEntryPut.value);
            }
        }
        trimToSize(this.maxSize);
        return cacheEntryPut != null ? cacheEntryPut.value : null;
    }

    // Evicts least recently used entries until the size fits.
    public final synchronized void trimToSize(long j) {
        while (this.currentSize > j) {
            Iterator it = this.entries.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            CacheEntry cacheEntry = (CacheEntry) entry.getValue();
            this.currentSize -= cacheEntry.size;
            Object key = entry.getKey();
            it.remove();
            entryRemoved(key, cacheEntry.value);
        }
    }
}
