package app.tasks;

import android.app.Activity;
import android.os.Handler;

import app.audio2.FileNameBuilder;
import app.audio2.MediaContext;
import app.audio2.MediaDownloader;
import app.ui.theme.TipView;

import com.bumptech.glide.c;

import java.io.ByteArrayOutputStream;

import net.FieldReader;

/**
 * The Douyin tools' jobs off the main thread, merged into one class. Kind 4: a live photo (its cover and its video)
 * saved as one motion photo, the cover with the motion-photo segments and the video after it (the XMP text and the
 * folder are hidden strings). Kind 6: the item's comments asked of the host's API (its path is hidden) and, on the main
 * thread, copied, or an error shown.
 */
public final class ThreadStarter implements Runnable {
    private final Object aweme;
    private final Object first;
    private final Object second;
    private final Object third;
    private final int kind;

    public ThreadStarter(Object aweme, Object first, Object second, Object third, int kind) {
        this.aweme = aweme;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                Activity activity = (Activity) second;
                byte[] cover = MediaDownloader.downloadUrlBytes((String) first);
                byte[] video = cover == null ? null : MediaDownloader.downloadUrlBytes((String) third);
                if (video == null) {
                    activity.runOnUiThread(() -> TipView.Companion.error(c.t(new byte[]{}, new byte[]{})));
                    return;
                }
                byte[] exif = MediaDownloader.injectExifSegments(cover);
                byte[] image = MediaDownloader.insertMarkerSegment(MediaDownloader.wrapXmpPacket(String.format(c.t(new byte[]{}, new byte[]{}), video.length)), exif != null ? exif : cover);
                if (image == null) image = cover;
                ByteArrayOutputStream photo = new ByteArrayOutputStream();
                photo.write(image, 0, image.length);
                photo.write(video, 0, video.length);
                String name = FileNameBuilder.buildFileNameDefault(FileNameBuilder.INSTANCE, c.t(new byte[]{}, new byte[]{}),
                        new MediaContext(aweme, c.t(new byte[]{}, new byte[]{}), null), c.t(new byte[]{}, new byte[]{}));
                boolean saved = MediaDownloader.saveImageToGallery(activity, photo.toByteArray(), name, c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                activity.runOnUiThread(() -> {
                    if (saved) TipView.Companion.show(name).success();
                    else TipView.Companion.show(name).failure();
                });
                return;
            }
            case 6: {
                Handler ui = (Handler) first;
                String answer = FieldReader.request(c.t(new byte[]{}, new byte[]{}) + second);
                ui.post(() -> {
                    if (answer == null) {
                        TipView.Companion.error(c.t(new byte[]{}, new byte[]{}));
                    } else {
                        c.r(app.home.AppContext2.getContext(), answer);
                        TipView.Companion.show(c.t(new byte[]{}, new byte[]{})).success();
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("ThreadStarter kind " + kind);
        }
    }
}
