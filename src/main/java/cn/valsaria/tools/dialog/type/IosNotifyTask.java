/*
 * Shows an iOS-style notification bar on the given activity when run, reusing the bar held in the
 * static IosNotifyBar.currentNotify. If that bar's dialog is still showing, the bar is updated
 * with the new title, message, type, duration and gravity. Otherwise a new bar is created, stored
 * as current and shown.
 */
package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.app.Dialog;

/**
 * 用于显示iOS通知样式的通知栏
 */
public final class IosNotifyTask implements Runnable {
    public final Activity activity;
    public final long durationMs;
    public final CharSequence message;
    public final int type;
    public final CharSequence title;

    public IosNotifyTask(CharSequence title, CharSequence message, int type, long durationMs, int gravity, Activity activity) {
        this.title = title;
        this.message = message;
        this.type = type;
        this.durationMs = durationMs;
        this.gravity = gravity;
        this.activity = activity;
    }

    public final int gravity;

    @Override // java.lang.Runnable
    public final void run() {
        IosNotifyBar tmp = IosNotifyBar.currentNotify;

        CharSequence title = this.title;
        CharSequence message = this.message;
        int type = this.type;
        long durationMs = this.durationMs;
        int gravity = this.gravity;


        // ok is true only when a current bar exists, has a dialog, and that dialog is showing; a
        // bar whose dialog is null or hidden is replaced.
        boolean ok = false;
        if (tmp != null) {
            IosNotifyBar prev = IosNotifyBar.currentNotify;
            if (prev != null) {
                Dialog dialog = prev.getDialog();
                if (dialog == null) ok = false;
                else if (dialog.isShowing()) ok = true;
            }
        }

        if (ok) {
            IosNotifyBar reuse = IosNotifyBar.currentNotify;
            if (reuse != null) {
                reuse.update(title, message, type, durationMs, gravity);
                return;
            }
            return;
        }

        IosNotifyBar view = new IosNotifyBar(this.activity);
        // The new bar is registered as current before it is shown.
        IosNotifyBar.currentNotify = view;
        view.initAndShow(title, message, type, durationMs, gravity);
    }
}
