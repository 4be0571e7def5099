/*
 * Turns a throwable into a text crash report on disk and keeps the report folder bounded.
 * handleCrash logs the throwable and then calls writeCrashReport, swallowing any Exception from
 * either so crash handling itself cannot throw. writeCrashReport builds the report from a
 * timestamp, the thread kind, the package version, the device fingerprint and model, and the full
 * stack trace, writes it to a crash_<millis>.txt file, then prunes older files. appContext is
 * shared static state that must be assigned beforehand; without it the version lookup and the file
 * writing both end in their catch blocks.
 */
package cn.valsaria.tools.system;

import app.ui.theme.Logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import runtime.Checks;

import app.common.text.CharsetConstants;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.wx.autoreply.SortComparator;

import unnamed.FragmentEffects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class CrashLogger {

    public static final CrashLogger INSTANCE = new CrashLogger();

    public static final String TAG = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

    public static Context appContext;

    public static final AtomicInteger crashCount = new AtomicInteger(0);

    public static long lastCrashTime = 0;

    /**
     * isMainThread only chooses which label is logged, and the same boolean is passed unchanged to
     * writeCrashReport.
     */
    public static void handleCrash(Throwable ex, boolean isMainThread) {
        try {
            String currentThread = isMainThread ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            Logger.error(TAG, "" + currentThread + "): ", ex);
            writeCrashReport(ex, isMainThread);
        } catch (Exception ignored) {
        }
    }

    public static void writeCrashReport(Throwable ex, boolean isMainThread) {
        StringBuilder report = new StringBuilder();

        String timeStamp = new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                Locale.getDefault()
        ).format(new Date());

        report.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        report.append("Time: " + timeStamp + "\n");
        report.append("Thread: " + (isMainThread ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) + "\n");

        try {
            // A failed version lookup leaves a fixed fallback line in the report instead of
            // aborting the rest of it.
            PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            report.append("VersionName: " + pi.versionName + "\n");
            report.append("VersionCode: " + pi.versionCode + "\n");
        } catch (Exception e) {
            report.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }

        report.append("Fingerprint: " + Build.FINGERPRINT + "\n");
        report.append(FragmentEffects.concatFive(
                "Model: ", Build.MODEL, " (Android ", Build.VERSION.RELEASE, ")\n\n"));

        // printStackTrace into a StringWriter captures the whole trace, including causes and
        // suppressed exceptions, as text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        report.append(sw.toString());

        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the report then
            // goes straight into the internal files directory rather than a subfolder.
            File crashDir = appContext.getExternalFilesDir(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            if (crashDir == null) {
                crashDir = appContext.getFilesDir();
            }
            if (!crashDir.exists()) {
                crashDir.mkdirs();
            }

            String fileName = "crash_" + System.currentTimeMillis() + ".txt";
            File crashFile = new File(crashDir, fileName);

            // The stream is closed on both paths: on failure it is closed with the throwable
            // handed along and the throwable is rethrown, and on success it is closed with no
            // pending error.
            FileOutputStream fos = new FileOutputStream(crashFile);
            try {
                byte[] bytes = report.toString().getBytes(CharsetConstants.DEFAULT_CHARSET);
                Checks.checkNotNullValue(bytes, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                fos.write(bytes);
            } catch (Throwable t) {
                AndroidViewHelper.closeWithSuppressed(fos, t);
                throw t;
            }
            AndroidViewHelper.closeWithSuppressed(fos, null);

            // Keep only the newest 10 crash reports
            File[] crashFiles = crashDir.listFiles();
            // Pruning starts only above ten files: with 13 files the loop deletes indices 0 to 2
            // of the sorted array and keeps the last ten, so the comparator's order decides which
            // survive.
            if (crashFiles != null && crashFiles.length > 10) {
                Arrays.sort(crashFiles, new SortComparator(10));
                for (int i = 0; i < crashFiles.length - 10; i++) {
                    crashFiles[i].delete();
                }
            }
        } catch (Exception e) {
            // A report that cannot be saved is only logged and never propagates.
            Logger.log(new Object[]{TAG, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e});
        }
    }

}
