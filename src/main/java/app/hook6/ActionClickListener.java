package app.hook6;

import kotlin.jvm.functions.Function1;

/**
 * The four settings actions VoiceConfigManager registers (kinds 13-16), each handed the setting it belongs to. Their
 * bodies are lost from the first commit, and nothing runs the registered settings actions.
 */
public final class ActionClickListener implements Function1 {
    private final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object setting) {
        throw new IllegalStateException("ActionClickListener kind " + kind + ": body lost");
    }
}
