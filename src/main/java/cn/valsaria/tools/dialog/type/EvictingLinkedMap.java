/*
 * A LinkedHashMap from String keys to NotifyTask values that treats lookups and removals with any
 * other key type as absent, and drops its eldest entry once it grows past 50, passing that entry's
 * key to NotifyTaskManager.cancelTimeout.
 */
package cn.valsaria.tools.dialog.type;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EvictingLinkedMap extends LinkedHashMap {
    @Override
    public final boolean containsKey(Object obj) {
        // Keys of any other type return false without touching the table; get, getOrDefault and
        // the one-argument remove use the same guard.
        return obj instanceof String ? super.containsKey((String) obj) : false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return obj instanceof NotifyTask ? super.containsValue((NotifyTask) obj) : false;
    }

    @Override
    public final Object get(Object obj) {
        return obj instanceof String ? (NotifyTask) super.get((String) obj) : null;
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        return obj instanceof String ? (NotifyTask) super.getOrDefault((String) obj, (NotifyTask) obj2) : obj2;
    }

    @Override
    public final Object remove(Object obj) {
        return obj instanceof String ? (NotifyTask) super.remove((String) obj) : null;
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Removes only when the key is a String and the value a NotifyTask; any other pair reports
        // false.
        return !((obj instanceof String) && (obj2 instanceof NotifyTask)) ? false : super.remove((String) obj, (NotifyTask) obj2);
    }

    // Keeps at most 50 entries; the evicted key is handed to the notify bar
    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap calls this after each insertion, so size is already the new count: the
        // 51st put sees 51 and evicts the eldest, which leaves 50.
        if (super.size() <= 50) {
            return false;
        }
        String key = eldest != null ? (String) eldest.getKey() : null;
        if (key != null) {
            MultiTaskNotifyBar.Companion.getClass();
            NotifyTaskManager.cancelTimeout(key);
        }
        return true;
    }

    /**
     * With accessOrder true the eldest entry is the least recently accessed one; with false it is
     * the oldest insertion.
     */
    public EvictingLinkedMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
