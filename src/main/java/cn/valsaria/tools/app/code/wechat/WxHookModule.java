package cn.valsaria.tools.app.code.wechat;

import app.core.HookContext;

import hook.HookModule;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The WeChat module: its init starts each WeChat job, an error in one leaving the others running. */
public final class WxHookModule extends HookModule {
    public static final WxHookModule INSTANCE = new WxHookModule();
    /** The Channels tabs that can be hidden, and their labels; the names are not in the first commit. */
    public static final List<String> finderTabNames = Collections.emptyList();
    public static final Map<String, String> finderTabLabels = Collections.emptyMap();

    @Override
    public void onHook(HookContext context) {
    }
}
