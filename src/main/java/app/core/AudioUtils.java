/*
 * Converts an audio file or URI into a new file under the app's files directory, reads audio
 * durations, and converts dp values to pixels. The conversion runs in an EmojiMetadataRepo on its
 * own single-thread executor. The caller blocks on a CountDownLatch for up to 60 seconds, then
 * checks the shared ExpandState flag and the output file before returning a path. The duration
 * lookup tries MediaPlayer first and falls back to the file's metadata, freeing each native object
 * in a finally block.
 */
package app.core;

import callbacks.HookContext;

import app.common.text.IntParser;
import app.common.text.StringUtils;
import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.Logger;

import media.EmojiMetadataRepo;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import support.ExpandState;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class AudioUtils {
    /**
     * Blocks the calling thread for up to 60 seconds. It returns the output path, or null when the
     * conversion fails, times out or leaves an empty file.
     */
    public static String convertToAacFile(String path) {
        AppContext2 appContext = AppContext2.instance;
        Context context = AppContext2.getAppContext().getApplicationContext();
        // The directory name comes from c.t; mkdirs creates any missing parents, and its result is
        // not checked.
        File outputDir = new File(context.getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        String fileName = "voice_" + System.currentTimeMillis() + "";
        File outputFile = new File(outputDir, fileName);
        CountDownLatch latch = new CountDownLatch(1);
        // The state and the latch are both handed to the HookContext callback below; after the
        // wait, only state.success is read here to decide the outcome.
        ExpandState state = new ExpandState(0);
        Looper mainLooper = Looper.getMainLooper();
        ExecutorService service = Executors.newSingleThreadExecutor();
        EmojiMetadataRepo converter = new EmojiMetadataRepo();
        converter.context = context.getApplicationContext();
        converter.cache = new HashMap<>(10);
        converter.looper = mainLooper;
        converter.executor = service;
        ExecutorService executor = (ExecutorService) converter.executor;
        String taskId = UiHelpers.concatLong(System.currentTimeMillis(), "convert_aac_");
        // Paths starting with the c.t prefix are parsed as URIs; any other string is treated as a
        // local file path.
        Uri uri = StringUtils.startsWith(path, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                ? Uri.parse(path)
                : Uri.fromFile(new File(path));
        // Mono at 44100 Hz, with one integer format key set to 128000.
        MediaFormat format = MediaFormat.createAudioFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 44100, 1);
        format.setInteger(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 128000);
        HookContext callback = new HookContext(state, 11, latch);
        String result = null;

        try {
            converter.convertAudio(taskId, uri, outputFile.getAbsolutePath(), format, callback);
            // The boolean returned by await is ignored, so a timeout goes through the same success
            // and file checks as a finished run.
            latch.await(60L, TimeUnit.SECONDS);
            // All three must hold; otherwise the partial or zero-length file is deleted and null
            // is returned.
            if (state.success && outputFile.exists() && outputFile.length() > 0L) {
                result = outputFile.getAbsolutePath();
            } else {
                outputFile.delete();
            }
        } catch (Exception e) {
            Object[] args = new Object[1];
            String tag = Logger.TAG;
            args[0] = "" + e.getMessage();
            Logger.error(args);
            e.printStackTrace();
            outputFile.delete();
        } finally {
            try {
                // shutdownNow interrupts a conversion still running after a timeout; a failure
                // here is only logged, so it cannot replace the result.
                executor.shutdownNow();
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }

        return result;
    }

    /**
     * Rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, which truncates to 28.
     */
    public static final int dipToPixels(Context activity, float dp) {
        return (int)(dp * activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static long getAudioDurationMillis(String path) {
        long duration = 0L;
        // A null or empty path skips both lookups and returns 0.
        if (path != null && path.length() != 0) {
            MediaPlayer player = new MediaPlayer();
            Long playerDuration;
            try {
                if (StringUtils.startsWith(path, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                    AppContext2 appContext = AppContext2.instance;
                    player.setDataSource(AppContext2.getContext(), Uri.parse(path));
                } else {
                    player.setDataSource(path);
                }

                player.prepare();
                // Any exception from setDataSource, prepare or getDuration becomes null, which
                // sends the lookup to the metadata fallback.
                playerDuration = (long) player.getDuration();
            } catch (Exception e) {
                playerDuration = null;
            } finally {
                try {
                    player.stop();
                } catch (Exception e) {
                    // the player may not be in a stoppable state
                }

                player.reset();
                player.release();
            }

            // A zero or negative duration, as when the player cannot report one, also falls
            // through to the metadata retriever.
            if (playerDuration != null && playerDuration > 0L) {
                return playerDuration;
            }

            // fall back to the duration stored in the file metadata
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (StringUtils.startsWith(path, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                    AppContext2 appContext = AppContext2.instance;
                    retriever.setDataSource(AppContext2.getContext(), Uri.parse(path));
                } else {
                    retriever.setDataSource(path);
                }

                // The value under key 9 is text; a null value, or one IntParser cannot read,
                // leaves duration at 0.
                String value = retriever.extractMetadata(9);
                if (value != null) {
                    Long parsed = IntParser.parseLong(value);
                    if (parsed != null) {
                        duration = parsed;
                    }
                }
            } catch (Exception e) {
                // unreadable metadata leaves the duration at zero
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // release failures are ignored
                }
            }
        }

        return duration;
    }
}
