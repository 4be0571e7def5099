/*
 * Singleton entry point for the AI feature. init asks the settings manager to create a default
 * configuration when none exists. Each show method builds a fresh dialog on the given Context and
 * displays it, so no dialog instance is kept between calls.
 */
package cn.valsaria.tools.ai;

import android.content.Context;

import cn.valsaria.tools.ai.data.settings.AiSettingsManager;
import cn.valsaria.tools.ai.ui.dialog.AiChatDialog;
import cn.valsaria.tools.ai.ui.dialog.AiSettingsDialog;

/**
 * AI 组件模块 — 统一入口
 * 封装初始化、提供小窗口/设置弹窗入口
 */
public final class AiModule {

    public static final AiModule INSTANCE =  new AiModule();

    private AiModule() {}
    /**
     * 初始化 — 确保默认配置存在
     */
    public final void init() {
        AiSettingsManager.INSTANCE.initDefaultIfEmpty();
    }
    /**
     * 在给定 Context 中弹出小窗口
     */
    public final void showChatDialog(Context context) {
        AiChatDialog dialog = new AiChatDialog(context, null);
        dialog.show();
    }
    /**
     * 在给定 Context 中弹出设置弹窗
     */
    public final void showSettingsDialog(Context context) {
        AiSettingsDialog dialog = new AiSettingsDialog(context);
        dialog.show();
    }
}
