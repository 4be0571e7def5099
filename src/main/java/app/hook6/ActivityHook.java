/*
 * Runs before each hooked method. When the l_2.r check on its key passes, it takes the current
 * activity from AppContext2 and runs a DelayedRunnable on that activity's UI thread. In every case
 * it then hands l_2.q an IndexedAction built from this hook's kind, the fixed value 6 and the hook
 * parameters.
 */
package app.hook6;

import android.app.Activity;

import app.home.AppContext2;
import app.tasks.IndexedAction;


import com.bumptech.glide.c;
import com.bumptech.glide.load.data.l_2;

import de.robv.android.xposed.XC_MethodHook;

import hook.HookModule;

public final class ActivityHook extends XC_MethodHook {

    public final int kind;

    public ActivityHook(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void beforeHookedMethod(final MethodHookParam param) throws Throwable {
        super.beforeHookedMethod(param);
        ClassLoader classLoader = HookModule.classLoader;

        if (l_2.r(
                c.t(new byte[]{}, new byte[]{})
        )) {
            AppContext2 context = AppContext2.INSTANCE;
            Activity activity = AppContext2.getCurrentActivity();
            activity.runOnUiThread(
                    new DelayedRunnable(activity, 9, false)
            );
        }

        // This runs whether or not the check above passed, so the action is queued on every call.
        l_2.q(
                c.t(new byte[]{}, new byte[]{}),
                new IndexedAction(this.kind, 6, param)
        );
    }

}
