package app.contact;

import java.util.LinkedHashMap;
import java.util.Map;

/** LinkedHashMap that drops its eldest entry once it holds more than its initial capacity. */
public final class SizeLimitedMap<K, V> extends LinkedHashMap<K, V> {
    public final int maxSize;

    /** kind is the number of the merged map class the callers name; the limit is the capacity. */
    public SizeLimitedMap(int capacity, float loadFactor, boolean accessOrder, int kind) {
        super(capacity, loadFactor, accessOrder);
        this.maxSize = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
