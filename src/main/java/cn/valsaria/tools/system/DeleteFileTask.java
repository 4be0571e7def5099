package cn.valsaria.tools.system;

import android.app.Activity;

import app.ui.theme.TipView;

import kotlin.jvm.functions.Function0;

/** Deletes an own backup, then runs the callback on the UI thread. */
public final class DeleteFileTask implements Runnable {
    private final Activity activity;
    private final String token;
    private final int id;
    private final Function0 callback;

    public DeleteFileTask(Activity activity, String token, int id, Function0 callback) {
        this.activity = activity;
        this.token = token;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            UploadHelper.dataOf(UploadHelper.getApiService().deleteFile(token, id));
            activity.runOnUiThread(callback::invoke);
        } catch (Throwable t) {
            activity.runOnUiThread(() -> TipView.holder.showError(t.getMessage() + ""));
        }
    }
}
