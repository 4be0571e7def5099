package app.hook6;

import kotlin.jvm.functions.Function1;

/** One-argument actions of the Douyin album hook merged into one class: kind picks the body. */
public final class HookAction implements Function1 {
    private final int kind;

    public HookAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        throw new IllegalStateException("HookAction kind " + kind);
    }
}
