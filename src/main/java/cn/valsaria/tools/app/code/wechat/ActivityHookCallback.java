package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import de.robv.android.xposed.XC_MethodHook;

/**
 * HomeTabIconHook's hooks, by kind: 0 after the home activity's hidden method watches the activity, 1 after each of
 * its other methods refreshes its tabs, 2 after the hidden View method refreshes the tabs of a watched activity.
 */
public final class ActivityHookCallback extends XC_MethodHook {
    public final HomeTabIconHook hook;
    public final int kind;

    public ActivityHookCallback(HomeTabIconHook hook, int kind) {
        this.hook = hook;
        this.kind = kind;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        switch (kind) {
            case 0:
                HomeTabIconHook.watchActivity(hook, (Activity) param.thisObject);
                break;
            case 1:
                HomeTabIconHook.refreshActivityTabs((Activity) param.thisObject);
                break;
            default:
                Context context = ((View) param.thisObject).getContext();
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity && HomeTabIconHook.LAYOUT_LISTENERS.containsKey(context)) {
                    HomeTabIconHook.HANDLER.post(new LoginRowTask((Activity) context, 5));
                }
        }
    }
}
