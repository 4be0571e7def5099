package app.hook6;

import kotlin.jvm.functions.Function1;

/**
 * Two steps of FeedComponentSizeHook: kind 0, the hook on a feed component's constructor; kind 1, what the module does
 * with a method DexKit finds. Their bodies are lost from the first commit.
 */
public final class MethodHookAction implements Function1 {
    private final int kind;

    public MethodHookAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        throw new IllegalStateException("MethodHookAction kind " + kind + ": body lost");
    }
}
