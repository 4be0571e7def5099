package adapters;

/** The user picker's selected users, one chip each. */
public final class LruCache2 extends ContactAdapter {
    public LruCache2(int layout) {
        super(layout, false, false);
    }
}
