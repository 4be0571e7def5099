package cn.valsaria.tools.app.code.soul;

import android.net.Uri;

import app.home.AppContext2;

import cn.valsaria.tools.json.soul.JsonHomepage;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Saves one attachment of a Soul user's posts to MediaStore (variant 0 an image, 1 a video, 2 audio), then counts
 * it and updates that batch's notify-bar task. Variant 1 is handed its completed and saved counters the other way round.
 */
public final class AttachmentDownloadTask implements Runnable {
    private final JsonHomepage.DataDTO.PostListDTO.AttachmentsDTO attachment;
    private final AtomicInteger saved;
    private final AtomicInteger completed;
    private final AtomicInteger total;
    private final String taskName;
    private final AtomicBoolean allAdded;
    private final int variant;

    public AttachmentDownloadTask(JsonHomepage.DataDTO.PostListDTO.AttachmentsDTO attachment, AtomicInteger first,
                                  AtomicInteger second, AtomicInteger total, String taskName, AtomicBoolean allAdded, int variant) {
        this.attachment = attachment;
        this.saved = variant == 1 ? second : first;
        this.completed = variant == 1 ? first : second;
        this.total = total;
        this.taskName = taskName;
        this.allAdded = allAdded;
        this.variant = variant;
    }

    @Override
    public void run() {
        String url = attachment.getFileUrl();
        String name = Uri.parse(url).getLastPathSegment();
        android.content.Context context = AppContext2.getContext();
        boolean ok;
        try {
            ok = variant == 0 ? MediaStoreSaver.downloadImage(context, url, name)
                    : variant == 1 ? MediaStoreSaver.saveVideo(AppContext2.currentActivity(), url, name)
                    : MediaStoreSaver.saveAudio(AppContext2.currentActivity(), url, name);
        } catch (RuntimeException e) {
            ok = false;
        }
        if (ok) {
            saved.incrementAndGet();
        }
        completed.incrementAndGet();
        if (variant == 0) {
            MediaStoreSaver.updateTaskProgress(total, completed, saved, taskName, allAdded);
        } else if (variant == 1) {
            MediaStoreSaver.updateTaskProgressSecondary(total, completed, saved, taskName, allAdded);
        } else {
            MediaStoreSaver.updateTaskProgressTertiary(total, completed, saved, taskName, allAdded);
        }
    }
}
