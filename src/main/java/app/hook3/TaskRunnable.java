package app.hook3;

import cn.valsaria.tools.dialog.type.IosNotifyBar;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTask;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;

/**
 * Main-thread steps of the notify bars: 1 refresh, 2 complete a task, 3 its timeout, 11 close the iOS bar. Kinds 20
 * (VoiceConfigManager's scheduled job, which nothing starts) and 24 (a Douyin tool, DialogCallback 15) have their bodies
 * lost from the first commit.
 */
public final class TaskRunnable implements Runnable {
    private final String taskId;
    private final int kind;

    public TaskRunnable(int kind) {
        this(null, kind);
    }

    public TaskRunnable(String taskId, int kind) {
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
            case 24:
                throw new IllegalStateException("TaskRunnable kind " + kind + ": body lost");
            case 11: {
                IosNotifyBar bar = IosNotifyBar.currentNotify;
                if (bar != null) bar.dismiss();
                return;
            }
            case 2: {
                NotifyTask task;
                synchronized (MultiTaskNotifyBar.taskQueue) {
                    task = (NotifyTask) MultiTaskNotifyBar.taskQueue.get(taskId);
                    if (task != null && MultiTaskNotifyBar.currentNotify == null) {
                        MultiTaskNotifyBar.taskQueue.remove(taskId);
                        NotifyTaskManager.cancelTimeout(taskId);
                        return;
                    }
                }
                if (task == null) return;
                task.isCompleting = true;
                task.completionTime = System.currentTimeMillis();
                break;
            }
            case 3:
                MultiTaskNotifyBar.timeoutTasks.remove(taskId);
                synchronized (MultiTaskNotifyBar.taskQueue) {
                    MultiTaskNotifyBar.taskQueue.remove(taskId);
                }
                break;
        }
        MultiTaskNotifyBar bar = MultiTaskNotifyBar.currentNotify;
        if (bar != null) bar.refreshUI();
    }
}
