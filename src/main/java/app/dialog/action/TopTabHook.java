package app.dialog.action;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.ai.data.settings.AiSettingsManager;
import cn.valsaria.tools.ai.domain.model.AiModelConfig;

/** One-argument lambdas merged into one class: kind picks the body, captured is the value it closes over. */
public final class TopTabHook implements Function1 {
    private final Object captured;
    private final int kind;

    public TopTabHook(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 1:
                return AiSettingsManager.matchesModelId((String) captured, (AiModelConfig) arg);
            case 13:
                return ((app.godmode.GodModeRule) arg).key().equals(captured);
            default:
                throw new IllegalStateException("TopTabHook kind " + kind);
        }
    }
}
