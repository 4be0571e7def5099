package pool;

import androidx.core.util.Pools;

/** A thread-safe pool of at most the given size. */
public final class ObjectPools {
    public static Pools.Pool<Object> create(int size, Object factory) {
        return new Pools.SynchronizedPool<>(size);
    }
}
