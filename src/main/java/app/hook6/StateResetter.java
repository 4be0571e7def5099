package app.hook6;

import kotlin.jvm.functions.Function0;

/**
 * The two switch actions ListFilter.registerHooks hands to its settings. Their bodies are lost from the first commit
 * and registerHooks has no caller, so neither kind runs.
 */
public final class StateResetter implements Function0 {
    private final int kind;
    private final Object param;

    public StateResetter(int kind, Object param) {
        this.kind = kind;
        this.param = param;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("StateResetter kind " + kind + ": body lost");
    }
}
