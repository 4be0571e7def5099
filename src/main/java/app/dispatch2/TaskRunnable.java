package app.dispatch2;

import android.app.Activity;

import app.audio2.ChunkPriority;
import app.audio2.MediaDownloader;
import app.audio2.MediaSession;
import app.audio2.SessionMode;
import app.ui.theme.TipView;

import java.util.List;

/** Background jobs merged into one class; the kind picks the body. 20: download a batch of images. */
public final class TaskRunnable implements Runnable {
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                List<String> urls = (List<String>) first;
                Activity activity = (Activity) second;
                long id = MediaDownloader.idCounter.incrementAndGet();
                MediaDownloader.tasks.put(id, new MediaSession(urls.size(), "", ChunkPriority.COUNT, SessionMode.ACTIVE, ""));
                MediaDownloader.notifyProgress(true);
                int saved = MediaDownloader.downloadAll(activity, id, urls, third);
                MediaDownloader.removeTask(id);
                activity.runOnUiThread(() -> TipView.Companion.show(saved + "/" + urls.size()));
                return;
            }
            default:
                throw new IllegalStateException("TaskRunnable kind " + kind);
        }
    }
}
