package view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTask;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;

/** When a completed task's countdown runs out (not when cancelled), the task leaves the queue. */
public final class CountdownEndListener extends AnimatorListenerAdapter {
    private final MultiTaskNotifyBar bar;
    private final NotifyTask task;
    private boolean cancelled;

    public CountdownEndListener(MultiTaskNotifyBar bar, int kind, NotifyTask task) {
        this.bar = bar;
        this.task = task;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) return;
        synchronized (MultiTaskNotifyBar.taskQueue) {
            MultiTaskNotifyBar.taskQueue.remove(task.id);
        }
        NotifyTaskManager.cancelTimeout(task.id);
        bar.currentCountdownId = null;
        bar.refreshUI();
    }
}
