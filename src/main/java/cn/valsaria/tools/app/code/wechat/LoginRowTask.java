package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

/** Runnables merged by kind: 5 refreshes the home tabs of the activity (HomeTabIconHook). */
public final class LoginRowTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public LoginRowTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        HomeTabIconHook.refreshActivityTabs(activity);
    }
}
