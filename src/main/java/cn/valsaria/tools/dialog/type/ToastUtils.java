package cn.valsaria.tools.dialog.type;

import android.app.Activity;

import app.home.AppContext2;

/** IosNotifyBar's companion: shows or updates the bar on the activity in front. */
public final class ToastUtils {
    public static void showNotify(CharSequence title, CharSequence message, int iconRes, long timeout, int progress) {
        Activity activity = AppContext2.currentActivity();
        if (activity != null) {
            activity.runOnUiThread(new IosNotifyTask(title, message, iconRes, timeout, progress, activity));
        }
    }
}
