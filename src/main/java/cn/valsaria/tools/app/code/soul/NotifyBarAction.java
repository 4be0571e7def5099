/*
 * Runs one image download for a notification-bar task and then closes that task. invoke fetches
 * imageUrl into fileName through MediaStoreSaver.downloadImage using the application context. It
 * then writes one of two messages to the task, chosen by whether that call returned true, and
 * removes the task whether the download succeeded, failed or threw. Both variant branches run the
 * same steps.
 */
package cn.valsaria.tools.app.code.soul;

import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.home.AppContext2;

/**
 * Zero-argument Kotlin callback; the caller supplies the image URL, the target file name and the
 * task id that names the notification entry.
 */
public final class NotifyBarAction implements Function0 {
    public final int variant;
    public final String imageUrl;
    public final String fileName;
    public final String taskId;

    public NotifyBarAction(String imageUrl, int variant, String fileName, String taskId) {
        this.variant = variant;
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.taskId = taskId;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                try {
                    MediaStoreSaver mediaStoreSaver = MediaStoreSaver.instance;
                    AppContext2 appContext = AppContext2.INSTANCE;
                    // The boolean result picks which of the two fixed messages is written to the
                    // task before it is removed.
                    if (MediaStoreSaver.downloadImage(AppContext2.getContext(), this.imageUrl, this.fileName)) {
                        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.taskId, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                    } else {
                        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.taskId, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                    }
                    MultiTaskNotifyBar.Companion.getClass();
                    // Removal comes after the message update, so the result message is set before
                    // the task is dropped.
                    NotifyTaskManager.removeTask(this.taskId);
                } catch (Exception e) {
                    // Any exception from the download or the message update skips the message and
                    // only removes the task, so the entry does not linger after a failure.
                    MultiTaskNotifyBar.Companion.getClass();
                    NotifyTaskManager.removeTask(this.taskId);
                }
                break;
            // Every non-zero variant lands here and repeats the steps of case 0.
            default:
                try {
                    MediaStoreSaver mediaStoreSaver2 = MediaStoreSaver.instance;
                    AppContext2 appContext2 = AppContext2.INSTANCE;
                    if (MediaStoreSaver.downloadImage(AppContext2.getContext(), this.imageUrl, this.fileName)) {
                        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.taskId, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                    } else {
                        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.taskId, com.bumptech.glide.c.t(new byte[0], new byte[0]));
                    }
                    MultiTaskNotifyBar.Companion.getClass();
                    NotifyTaskManager.removeTask(this.taskId);
                } catch (Exception e) {
                    MultiTaskNotifyBar.Companion.getClass();
                    NotifyTaskManager.removeTask(this.taskId);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
