package support;

/**
 * kotlin.jvm.internal.Ref.BooleanRef as the decompiled callers use it: one object is read and
 * written under one of these field names (the int is R8's constructor tag).
 */
public final class ExpandState {
    public boolean a;
    public boolean value;
    public boolean expanded;
    public boolean dragged;
    public boolean moved;
    public boolean success;

    public ExpandState(int tag) {
    }
}
