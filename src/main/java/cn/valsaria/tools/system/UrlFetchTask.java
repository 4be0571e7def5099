package cn.valsaria.tools.system;

import android.app.Activity;
import android.widget.Toast;

import app.audio2.ToastHolder;

/** Kind 1: a message for the activity becomes the toast ToastHolder holds (the one before it is cancelled). */
public final class UrlFetchTask implements Runnable {
    private final Activity activity;
    private final String message;
    private final int kind;

    public UrlFetchTask(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) throw new IllegalStateException("UrlFetchTask kind " + kind);
        synchronized (ToastHolder.lock) {
            if (ToastHolder.lastToast != null) ToastHolder.lastToast.cancel();
            ToastHolder.lastToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        }
    }
}
