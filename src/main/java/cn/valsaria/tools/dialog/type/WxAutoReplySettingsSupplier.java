package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.wx.autoreply.SafetyConfig;

import kotlin.jvm.functions.Function0;

/** Supplies the safety limits the settings dialog is editing: its config's, or the defaults when it has none. */
public final class WxAutoReplySettingsSupplier implements Function0<SafetyConfig> {
    public final WxAutoReplySettingsDialog dialog;

    public WxAutoReplySettingsSupplier(WxAutoReplySettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public SafetyConfig invoke() {
        SafetyConfig safety = dialog.getCurrentConfig().getSafetyConfig();
        return safety != null ? safety : new SafetyConfig();
    }
}
