package compat;

/** Pool factory of one kind, created for its owner. */
public final class BitmapLruCache {
    public final int kind;
    public final Object owner;

    public BitmapLruCache(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
