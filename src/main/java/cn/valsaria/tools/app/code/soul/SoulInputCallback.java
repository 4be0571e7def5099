package cn.valsaria.tools.app.code.soul;

import app.cache.CacheStore;

import cn.valsaria.tools.dialog.type.InputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Confirms the config input dialog: stores the text under the config key, or the default for an empty text. */
public final class SoulInputCallback implements Function1<InputDialog, Unit> {
    private final String configKey;
    private final String defaultValue;

    public SoulInputCallback(String hint, int kind, String configKey, String defaultValue) {
        this.configKey = configKey;
        this.defaultValue = defaultValue;
    }

    @Override
    public Unit invoke(InputDialog dialog) {
        String text = dialog.getInputText();
        CacheStore.putConfig(text.isEmpty() ? defaultValue : text, configKey);
        return Unit.INSTANCE;
    }
}
