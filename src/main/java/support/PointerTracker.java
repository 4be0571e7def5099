package support;

/**
 * kotlin.jvm.internal.Ref.FloatRef as the decompiled callers use it: one object is read and
 * written under one of these field names.
 */
public final class PointerTracker {
    public float a;
    public float value;
    public float downY;
}
