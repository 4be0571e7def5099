/*
 * Runs one media download to completion on the calling thread. It first settles an extension, MIME
 * type, title and target path, then registers a MediaSession under a new id in
 * MediaDownloader.tasks and picks a route from the configured PlaybackState. In CHUNKED mode it
 * probes the source and chooses either a chunked download with merge or a single-stream gallery
 * download with a reason. Other modes go straight to the gallery download. On success the session
 * is marked COMPLETED and a DownloadFinishedTask goes to the UI thread. On an exception it is
 * marked FAILED and a TaskTimeoutRunnable is posted. In both cases the task is removed.
 */
package app.audio2;

import android.app.Activity;

import app.common.text.StringUtils;
import app.net.TaskTimeoutRunnable;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;
import cn.valsaria.tools.system.DownloadFinishedTask;
import com.bumptech.glide.c;

import java.util.Locale;

public final class OpenMediaTask implements Runnable {
    /**
     * Chooses the audio or video default for category, extension, MIME type, title and placeholder
     * media context throughout run.
     */
    public final boolean audio;
    /**
     * May be null; run then builds a file name, and the extension comes from the per-type default
     * instead of this field.
     */
    public final String path;
    public final String title;
    public final MediaContext source;
    /**
     * Passed unchanged as the source to probeRange and to both download calls, and appended to the
     * error log message.
     */
    public final String tag;
    public final Activity activity;
    /**
     * run does not act on this value itself; it only forwards it to DownloadFinishedTask.
     */
    public final boolean force;

    public OpenMediaTask(final boolean audio, final String path, final String title, final MediaContext source, final String tag, final Activity activity, final boolean force) {
        this.audio = audio;
        this.path = path;
        this.title = title;
        this.source = source;
        this.tag = tag;
        this.activity = activity;
        this.force = force;
    }

    @Override
    public final void run() {
        final boolean force = this.force;
        // A fresh id from the shared counter keys this download's session in MediaDownloader.tasks
        // and every later updateTask and removeTask call.
        final long id = MediaDownloader.idCounter.incrementAndGet();
        final boolean isAudio = this.audio;
        String category;

        if (isAudio) {
            category = c.t(new byte[]{}, new byte[]{});
        } else {
            category = c.t(new byte[]{}, new byte[]{});
        }

        String ext;
        String path = this.path;

        if (path != null) {
            char delimiter = '.';
            String missingValue = "";
            // Requests the part after the last '.' with an empty string as the fallback, so a path
            // without a suffix ends up on the default-extension branch below.
            String suffix = StringUtils.substringAfterLast(path, delimiter, missingValue);
            ext = suffix.toLowerCase(Locale.ROOT);
        } else {
            ext = null;
        }

        // A null or empty extension falls through to the per-type default. A path of null always
        // gives null here. A non-empty extension breaks out and is kept.
        checkExt:
        {
            CharSequence extChars = ext;
            if (extChars != null) {
                if (extChars.length() != 0) {
                    break checkExt;
                }
            }

            if (isAudio) {
                ext = c.t(new byte[]{(byte) 247, (byte) 173, (byte) 246}, new byte[]{});
            } else {
                ext = c.t(new byte[]{(byte) 236, (byte) 80, (byte) 164}, new byte[]{});
            }
        }

        String mimeType;
        // Matches the extension by hash code first and then by equals. If a hash hits but equals
        // fails, control falls into the following cases. With no match, the default picks a MIME
        // type from the audio flag.
        switch (ext.hashCode()) {
            case 106458:
                if (ext.equals(c.t(new byte[]{}, new byte[]{}))) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                    break;
                }
            case 108272:
                if (ext.equals(c.t(new byte[]{}, new byte[]{}))) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                    break;
                }
            case 108273:
                if (ext.equals(c.t(new byte[]{}, new byte[]{}))) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                    break;
                }
            case 109967:
                if (ext.equals(c.t(new byte[]{}, new byte[]{}))) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                    break;
                }
            case 117484:
                if (ext.equals(c.t(new byte[]{}, new byte[]{}))) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                    break;
                }
            default:
                if (isAudio) {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                } else {
                    mimeType = c.t(new byte[]{}, new byte[]{});
                }
                break;
        }

        String title = this.title;

        // A null title is replaced by a per-type default before it reaches the downloads as
        // videoTitle.
        if (title == null) {
            if (isAudio) {
                title = c.t(new byte[]{}, new byte[]{});
            } else {
                title = c.t(new byte[]{}, new byte[]{});
            }
        }

        String videoTitle = title;

        // With no path, a file name is built from the media context, the defaulted extension and a
        // name taken from a storage entry.
        if (path == null) {
            FileNameBuilder builder = FileNameBuilder.INSTANCE;
            MediaContext context = this.source;

            // A missing source gets a placeholder MediaContext whose second argument depends on
            // the audio flag.
            if (context == null) {
                if (isAudio) {
                    context = new MediaContext(null, c.t(new byte[]{}, new byte[]{}), null);
                } else {
                    context = new MediaContext(null, c.t(new byte[]{}, new byte[]{}), null);
                }
            }

            // The entry is looked up with c.c. A null entry gives an empty name, and any blank
            // name is then replaced by a fixed one.
            String accountKey = c.c;
            String entryName;
            StorageHelper storageEntry = TipView.getEntryE(accountKey);
            if (storageEntry != null) {
                entryName = storageEntry.name;
            } else {
                entryName = "";
            }

            String fileName = entryName;
            if (StringUtils.isBlank(entryName)) {
                fileName = c.t(new byte[]{}, new byte[]{});
            }

            path = FileNameBuilder.buildFileNameDefault(builder, ext, context, fileName);
        }

        MediaDownloader manager = MediaDownloader.INSTANCE;
        PlaybackState state = MediaDownloader.getConfigValue();
        MediaSession session;
        // The session starts with 0 as its first value, DEFAULT priority and ACTIVE mode; only its
        // last argument differs between CHUNKED and other states.
        session = new MediaSession(0L, category, ChunkPriority.DEFAULT, SessionMode.ACTIVE,
                state == PlaybackState.CHUNKED
                        ? c.t(new byte[]{}, new byte[]{})
                        : c.t(new byte[]{}, new byte[]{}));

        // The entry is put in tasks under taskLock before notifyProgress(true) and before any
        // updateTask call for this id.
        synchronized (MediaDownloader.taskLock) {
            Long downloadId = id;
            MediaDownloader.tasks.put(downloadId, session);
        }

        MediaDownloader.notifyProgress(true);
        String tagVar = this.tag;
        Activity act = this.activity;

        try {
            download:
            {
                // Every route leaves this block normally and reaches the shared completion code
                // below; only an escaping exception skips it.
                if (state == PlaybackState.CHUNKED) {
                    CacheEntry entry = MediaDownloader.probeRange(tagVar);
                    boolean connectionOk = entry.supportsRange;

                    if (connectionOk) {
                        long contentLength = entry.contentLength;

                        // 16777216 bytes is 16 MiB. Only range-capable sources at least this large
                        // take the chunked route.
                        if (contentLength >= 16777216L) { // large file, chunked download
                            try {
                                manager.downloadChunkedWithMerge(act, id, tagVar, path, mimeType, videoTitle, isAudio, contentLength);
                                break download;
                            } catch (Exception ex) {
                                // A chunked failure is logged, fallbackToCompat records a fixed
                                // reason, and the download is retried once as a single stream; an
                                // exception from that retry goes to the outer catch.
                                Logger.warn(new Object[]{c.t(new byte[]{(byte) 151, (byte) 150, (byte) 107, (byte) 211, (byte) 98, (byte) 208, (byte) 241, (byte) 9, (byte) 172, (byte) 148, (byte) 58, (byte) 167, (byte) 232, (byte) 51, (byte) 63, (byte) 129, (byte) 74, (byte) 120, (byte) 228, (byte) 63, (byte) 134, (byte) 83, (byte) 4, (byte) 219, (byte) 38, (byte) 91, (byte) 177, (byte) 111, (byte) 185, (byte) 30, (byte) 86, (byte) 218, (byte) 79, (byte) 26, (byte) 155, (byte) 25, (byte) 228, (byte) 59, (byte) 57, (byte) 131, (byte) 70, (byte) 67, (byte) 229, (byte) 41, (byte) 180, (byte) 95, (byte) 1, (byte) 237, (byte) 43, (byte) 66, (byte) 189}, new byte[]{}), ex});
                                manager.fallbackToCompat(category, c.t(new byte[]{(byte) 141, (byte) 6, (byte) 227, (byte) 120, (byte) 238, (byte) 56, (byte) 235, (byte) 9, (byte) 217, (byte) 102, (byte) 209, (byte) 58}, new byte[]{}), id);
                                MediaDownloader.downloadToGallery(act, id, tagVar, path, mimeType, videoTitle, isAudio, c.t(new byte[]{(byte) 243, (byte) 106, (byte) 16, (byte) 30, (byte) 70, (byte) 231, (byte) 155, (byte) 207, (byte) 180, (byte) 56, (byte) 39, (byte) 71, (byte) 43, (byte) 206, (byte) 196, (byte) 166, (byte) 174, (byte) 86, (byte) 74, (byte) 70, (byte) 115}, new byte[]{}), entry.contentLength);
                                break download;
                            }
                        }
                    }

                    // reason reported for the single-stream fallback
                    String reason;
                    // There are three cases. Without range support the reason is entry.error or a
                    // default. A length from 1 to 16777215 bytes, for example 10000000, gets a
                    // fixed size reason. A length of 0 or below gets entry.error or another
                    // default.
                    if (!connectionOk) {
                        reason = entry.error;
                        if (reason == null) {
                            reason = c.t(new byte[]{(byte) 153, (byte) 173, (byte) 71, (byte) 143, (byte) 81, (byte) 168, (byte) 41, (byte) 3, (byte) 208, (byte) 213, (byte) 114, (byte) 231, (byte) 61, (byte) 157, (byte) 97, (byte) 78, (byte) 243, (byte) 176, (byte) 47, (byte) 226, (byte) 93, (byte) 238, (byte) 71, (byte) 47}, new byte[]{});
                        }
                    } else {
                        long length = entry.contentLength;
                        if (1L <= length && length < 16777216L) {
                            reason = c.t(new byte[]{(byte) 153, (byte) 242, (byte) 11, (byte) 243, (byte) 98, (byte) 1, (byte) 62, (byte) 201, (byte) 252, (byte) 129, (byte) 60, (byte) 152}, new byte[]{});
                        } else {
                            reason = entry.error;
                            if (reason == null) {
                                reason = c.t(new byte[]{(byte) 103, (byte) 176, (byte) 171, (byte) 109, (byte) 207, (byte) 132, (byte) 164, (byte) 116, (byte) 35, (byte) 220, (byte) 150, (byte) 60, (byte) 162, (byte) 187, (byte) 207, (byte) 15, (byte) 57, (byte) 153, (byte) 197, (byte) 60, (byte) 245}, new byte[]{});
                            }
                        }
                    }

                    manager.fallbackToCompat(category, reason, id);
                    MediaDownloader.downloadToGallery(act, id, tagVar, path, mimeType, videoTitle, isAudio, c.t(new byte[]{(byte) 168, (byte) 203, (byte) 209, (byte) 214, (byte) 65, (byte) 38, (byte) 110, (byte) 77, (byte) 239, (byte) 153, (byte) 230, (byte) 143, (byte) 44, (byte) 15, (byte) 49, (byte) 36, (byte) 245, (byte) 247, (byte) 139, (byte) 142, (byte) 116}, new byte[]{}), entry.contentLength);
                } else {
                    // Outside CHUNKED mode nothing is probed, so the length passed is 0.
                    MediaDownloader.downloadToGallery(act, id, tagVar, path, mimeType, videoTitle, isAudio, c.t(new byte[]{(byte) 148, (byte) 104, (byte) 110, (byte) 215, (byte) 39, (byte) 84, (byte) 30, (byte) 71, (byte) 250, (byte) 5, (byte) 111, (byte) 143}, new byte[]{}), 0L);
                }
            }

            manager = MediaDownloader.INSTANCE;
            SessionMode status = SessionMode.COMPLETED;
            // Falls back to 1 when the session is no longer in tasks; otherwise the session's
            // total is reported with the COMPLETED status.
            long totalBytes = 1L;
            MediaSession finished = (MediaSession) MediaDownloader.tasks.get(id);
            if (finished != null) {
                totalBytes = finished.total;
            }
            MediaDownloader.updateTask(manager, id, totalBytes, null, null, null, status, null, null, false, 476);
            MediaDownloader.removeTask(id);
            DownloadFinishedTask finishedTask = new DownloadFinishedTask(category, path, force);
            // runOnUiThread hands the finish task to the activity's main thread, so run itself can
            // stay on a worker thread.
            act.runOnUiThread(finishedTask);
        } catch (Exception ex) {
            // Any exception after registration, from probing or either download route, lands here;
            // the session is marked FAILED with a null total and then removed.
            Logger.error(util.ViewFactory.concat("", category, "", tagVar), ex);
            SessionMode error = SessionMode.FAILED;
            MediaDownloader.updateTask(MediaDownloader.INSTANCE, id, null, null, null, null, error, null, null, false, 478);
            MediaDownloader.removeTask(id);
            // The failure notice goes to the UI thread with the category and the fixed value 5.
            act.runOnUiThread(new TaskTimeoutRunnable(category, 5));
        }
    }
}
