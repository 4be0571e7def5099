package args;

/** One argument of a hooked call, read and replaced in place. */
public final class ArgSlot {
    public final Object[] values;
    public final int index;

    public ArgSlot(Object[] values, int index) {
        this.values = values;
        this.index = index;
    }

    public Object get() {
        return values[index];
    }

    public void set(Object value) {
        values[index] = value;
    }

    public void setString(String value) {
        set(value);
    }

    public int getInt() {
        return ((Number) get()).intValue();
    }
}
