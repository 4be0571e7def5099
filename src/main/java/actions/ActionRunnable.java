package actions;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;

/**
 * Kind 4: a delayed task (target) whose time has come, taken off the pending ones under its key (arg). Kind 12: drops
 * every queued notify task and its timeout, and closes the bar. Kind 18: applies the god-mode rules (arg) to the
 * activity (target). Kind 13: the step DialogCallback 11's hook runs when its switch is on, over the hook's call (target)
 * and the object the hook captured (arg); its body is lost from the first commit.
 */
public final class ActionRunnable implements Runnable, kotlin.jvm.functions.Function0<kotlin.Unit> {
    private final int kind;
    private final Object target;
    private final Object arg;

    public ActionRunnable(int kind) {
        this(null, kind, null);
    }

    public ActionRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public kotlin.Unit invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void run() {
        if (kind == 13) throw new IllegalStateException("ActionRunnable kind 13: body lost");
        if (kind == 4) {
            app.core.DelayedScheduler.pendingTasks.remove(arg);
            ((kotlin.jvm.functions.Function0) target).invoke();
            return;
        }
        if (kind == 18) {
            app.godmode.GodModeManager.hideViews((android.app.Activity) target, (java.util.ArrayList) arg);
            return;
        }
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
