package app.tasks;

import kotlin.jvm.functions.Function0;

/**
 * A merged lambda class: kind 6 is what ActivityHook runs (when its hidden switch is on) with its own kind and the
 * hooked call. Its body is lost from the first commit.
 */
public final class IndexedAction implements Function0 {
    private final int index;
    private final int kind;
    private final Object param;

    public IndexedAction(int index, int kind, Object param) {
        this.index = index;
        this.kind = kind;
        this.param = param;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("IndexedAction kind " + kind + ": body lost");
    }
}
