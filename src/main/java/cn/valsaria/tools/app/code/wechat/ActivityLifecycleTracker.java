package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.home.AppContext2;

/** Whether WeChat is in the background: none of its activities started. */
public final class ActivityLifecycleTracker {
    public static volatile boolean inBackground = !AppContext2.isForeground();
    private static int started;

    static {
        AppContext2.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                inBackground = ++started <= 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                inBackground = --started <= 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
