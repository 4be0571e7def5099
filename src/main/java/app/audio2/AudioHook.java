package app.audio2;

import android.os.Handler;
import android.os.Looper;

import app.core.AudioUtils;
import app.home.AppContext2;
import app.ui.theme.Logger;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

import java.io.File;

/**
 * Prepares an audio file for the host's voice sending: a copy in the module's cache, then as AAC with its length.
 * Used by the picked-audio hook (copyToCache), the voice favourites and the speech task (copyAndNotify).
 */
public final class AudioHook {
    public static final AudioHook INSTANCE = new AudioHook();

    private AudioHook() {
    }

    /** Copies the audio into the cache's voice folder and returns the copy's path; the path itself when it fails. */
    public static String copyToCache(String path) {
        try {
            File dir = new File(AppContext2.getContext().getCacheDir(), "voice");
            dir.mkdirs();
            File copy = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
            FilesKt.copyTo(new File(path), copy, true, 8192);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            Logger.error(e);
            return path;
        }
    }

    /**
     * Off the main thread: copies the audio, converts it to AAC (the copy itself when converting fails) and hands the
     * file and its length in seconds to the callback on the main thread.
     */
    public static void copyAndNotify(String path, Function2<? super String, ? super Double, Unit> callback) {
        new Thread(() -> {
            String copy = copyToCache(path);
            String aac = AudioUtils.convertToAacFile(copy);
            String ready = aac != null ? aac : copy;
            double seconds = AudioUtils.getAudioDurationMillis(ready) / 1000.0;
            new Handler(Looper.getMainLooper()).post(() -> callback.invoke(ready, seconds));
        }).start();
    }
}
