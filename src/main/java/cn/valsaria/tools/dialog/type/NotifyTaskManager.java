package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import actions.ActionRunnable;
import app.home.AppContext2;
import runner.ActivityRunnable;
import runtime.Checks;
import app.hook3.TaskRunnable;

import java.util.ArrayList;

public final class NotifyTaskManager {
    public static String enqueueTask$default(NotifyTaskManager notifyTaskManager, String title, String message, int i, long j, String str, int i2) {
        if ((i2 & 4) != 0) {
            i = 2064122129;
        }
        if ((i2 & 8) != 0) {
            j = 1500;
        }
        if ((i2 & 16) != 0) {
            str = null;
        }
        return enqueueTask(title, message, i, j, str);
    }

    public static String addTask(NotifyTaskManager manager, String title, String message, int i, long j, String str, int i2) {
        return enqueueTask$default(manager, title, message, i, j, str, i2);
    }

    public static String enqueueTaskWithDefaults$default(NotifyTaskManager manager, String title, String message, int i, long j, String str, int i2) {
        return enqueueTask$default(manager, title, message, i, j, str, i2);
    }

    public static String enqueueTask(CharSequence title, CharSequence message, int iconResId, long displayDurationMs, String str) {
        String taskId;
        if (str == null) {
            taskId = "task_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000));
        } else {
            taskId = str;
        }
        NotifyTask notifyTask = new NotifyTask(title, message, iconResId, displayDurationMs, taskId);
        AppContext2 appResources = AppContext2.INSTANCE;
        Activity topActivity = AppContext2.getTopActivity();
        if (!AppContext2.isForeground()) {
            return taskId;
        }
        synchronized (MultiTaskNotifyBar.taskQueue) {
            MultiTaskNotifyBar.taskQueue.put(taskId, notifyTask);
        }
        scheduleTimeout(taskId);
        topActivity.runOnUiThread(new ActivityRunnable(topActivity, 2, false));
        return taskId;
    }

    public static void cancelTimeout(String taskId) {
        Runnable runnable = (Runnable) MultiTaskNotifyBar.timeoutTasks.get(taskId);
        if (runnable != null) {
            MultiTaskNotifyBar.timeoutHandler.removeCallbacks(runnable);
            MultiTaskNotifyBar.timeoutTasks.remove(taskId);
        }
    }

    public static void removeTask(String taskId) {
        TaskRunnable runnable = new TaskRunnable(taskId, 2);
        if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void clearTasks() {
        ActionRunnable runnable = new ActionRunnable(12);
        if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showPendingTasks(Activity activity) {
        boolean empty;
        synchronized (MultiTaskNotifyBar.taskQueue) {
            empty = MultiTaskNotifyBar.taskQueue.isEmpty();
        }
        if (empty) {
            return;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ActivityRunnable runnable = new ActivityRunnable(activity, 3, false);
            if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }

    public static void scheduleTimeout(String taskId) {
        Runnable runnable = (Runnable) MultiTaskNotifyBar.timeoutTasks.get(taskId);
        if (runnable != null) {
            MultiTaskNotifyBar.timeoutHandler.removeCallbacks(runnable);
        }
        TaskRunnable timeout = new TaskRunnable(taskId, 3);
        MultiTaskNotifyBar.timeoutTasks.put(taskId, timeout);
        MultiTaskNotifyBar.timeoutHandler.postDelayed(timeout, 60000L);
        // Every so often, drop timeouts whose tasks have left the queue
        if (MultiTaskNotifyBar.timeoutTasks.size() > 20 && MultiTaskNotifyBar.timeoutTasks.size() % 10 == 0) {
            ArrayList<String> staleIds = new ArrayList<>();
            synchronized (MultiTaskNotifyBar.timeoutTasks) {
                for (String id : MultiTaskNotifyBar.timeoutTasks.keySet()) {
                    if (!MultiTaskNotifyBar.taskQueue.containsKey(id)) {
                        staleIds.add(id);
                    }
                }
            }
            for (String id : staleIds) {
                cancelTimeout(id);
            }
        }
    }

    public static void updateTask(String taskId, CharSequence title, CharSequence message) {
        NotifyTask notifyTask;
        synchronized (MultiTaskNotifyBar.taskQueue) {
            notifyTask = (NotifyTask) MultiTaskNotifyBar.taskQueue.get(taskId);
        }
        if (notifyTask == null) {
            return;
        }
        if (title != null) {
            notifyTask.title = title;
        }
        if (message != null) {
            notifyTask.message = message;
        }
        TaskRunnable runnable = new TaskRunnable(taskId, 1);
        if (Checks.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void updateTaskMessage(NotifyTaskManager notifyTaskManager, String taskId, CharSequence message) {
        updateTask(taskId, null, message);
    }
}
