package runner;

import android.app.Activity;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;

/** Shows the queued notify tasks in this activity: 2 after a new task, 3 after the activity changed. */
public final class ActivityRunnable implements Runnable {
    private final Activity activity;
    private final int kind;

    public ActivityRunnable(Activity activity, int kind, boolean unused) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MultiTaskNotifyBar bar = MultiTaskNotifyBar.currentNotify;
        if (bar != null && kind == 3 && bar.getContext() != activity) {
            bar.dismiss();
            bar = null;
        }
        if (bar != null && bar.isShowing()) {
            bar.refreshUI();
            return;
        }
        bar = new MultiTaskNotifyBar(activity);
        MultiTaskNotifyBar.currentNotify = bar;
        bar.initAndShow();
    }
}
