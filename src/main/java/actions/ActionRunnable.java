package actions;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;

/** Kind 12: drops every queued notify task and its timeout, and closes the bar. */
public final class ActionRunnable implements Runnable {
    public ActionRunnable(int kind) {
    }

    @Override
    public void run() {
        synchronized (MultiTaskNotifyBar.taskQueue) {
            MultiTaskNotifyBar.taskQueue.clear();
        }
        for (Runnable timeout : MultiTaskNotifyBar.timeoutTasks.values()) {
            MultiTaskNotifyBar.timeoutHandler.removeCallbacks(timeout);
        }
        MultiTaskNotifyBar.timeoutTasks.clear();
        MultiTaskNotifyBar bar = MultiTaskNotifyBar.currentNotify;
        if (bar != null) bar.dismiss();
    }
}
