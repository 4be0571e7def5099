package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import app.core.HookContext;
import app.godmode.GodModeManager;

import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyManager;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import hook.HookModule;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The WeChat module: its init starts the WeChat jobs. */
public final class WxHookModule extends HookModule {
    public static final WxHookModule INSTANCE = new WxHookModule();
    /** The Channels tabs that can be hidden, and their labels; the names are not in the first commit. */
    public static final List<String> finderTabNames = Collections.emptyList();
    public static final Map<String, String> finderTabLabels = Collections.emptyMap();

    @Override
    public void onHook(HookContext context) {
        WeChatMessageHook.INSTANCE.state = context;
        // god mode: an activity's hiding rules apply each time it comes to the front
        XposedHelpers.findAndHookMethod(Activity.class, "onResume", new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) {
                GodModeManager.INSTANCE.checkVersionWarning((Activity) param.thisObject);
            }
        });
        // auto-reply: proactive messages to chats that fell silent
        AutoReplyManager.INSTANCE.start();
        // the scheduler's WeChat sends: text, image, with extra, video, file (their names are hidden)
        for (int kind = 0; kind <= 4; kind++) {
            app.wx.task.WxTaskHandler action = new app.wx.task.WxTaskHandler(kind);
            cn.valsaria.tools.app.code.task.TaskActionRegistry.actions.put(action.getName(), action);
        }
        // the module's entry in WeChat's settings and its menu (WxHookHandler 4)
        context.onLoaded(scope, new WxHookHandler(4));
    }
}
