package util;

/**
 * kotlin.jvm.internal.Ref.ObjectRef as the decompiled callers use it: one object is read and
 * written under one of these field names (the int is R8's constructor tag).
 */
public final class MutableHolder {
    public Object a;
    public Object value;

    public MutableHolder(int tag) {
    }
}
