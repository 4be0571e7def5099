/*
 * Wraps one call to MediaDownloader.startTask in a Runnable, so the downloader, activity, key and
 * media context captured at construction can be handed to a thread or handler and used later.
 */
package app.audio2;

import android.app.Activity;

public final class DispatchTask implements Runnable {
    /**
     * Selects a branch in run, but every branch, default included, makes the identical startTask
     * call, so any int value behaves the same.
     */
    public final int kind;
    public final MediaDownloader manager;
    public final Activity activity;
    public final String key;
    public final MediaContext source;

    public DispatchTask(final MediaDownloader manager, final Activity activity, final String key, final MediaContext source, final int kind) {
        this.kind = kind;
        this.manager = manager;
        this.activity = activity;
        this.key = key;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MediaContext source = this.source;
                // Passes true, null and the fixed value 56 alongside the stored fields, exactly as
                // the other three branches do.
                MediaDownloader.startTask(manager, activity, key, true, null, source, 56);
                break;
            }
            case 1: {
                MediaContext source = this.source;
                MediaDownloader.startTask(manager, activity, key, true, null, source, 56);
                break;
            }
            case 2: {
                MediaContext source = this.source;
                MediaDownloader.startTask(manager, activity, key, true, null, source, 56);
                break;
            }
            default: {
                MediaContext source = this.source;
                MediaDownloader.startTask(manager, activity, key, true, null, source, 56);
                break;
            }
        }
    }
}
