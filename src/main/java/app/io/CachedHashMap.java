/*
 * Memoizes the map's hash code and recomputes it only after a change. Every overridden mutator
 * zeroes cachedHash before delegating, and hashCode treats 0 as not yet computed.
 */
package app.io;

import collection.IndexedMap;

public final class CachedHashMap extends IndexedMap {

    public int cachedHash;

    public CachedHashMap(int i) {
        super(i);
    }

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(IndexedMap map) {
        this.cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        this.cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final int hashCode() {
        // If the real hash is itself 0, it is recomputed on every call, since 0 also marks the
        // unset state.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        this.cachedHash = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
