package cn.valsaria.tools.system;

import android.app.Activity;

import app.ui.theme.TipView;

import kotlin.jvm.functions.Function0;

/** Shares or unshares an own backup, then runs the callback on the UI thread. */
public final class UpdateShareStatusTask implements Runnable {
    private final Activity activity;
    private final String token;
    private final int id;
    private final int share;
    private final Function0 callback;

    public UpdateShareStatusTask(Activity activity, boolean sharing, String token, int id, int share, Function0 callback) {
        this.activity = activity;
        this.token = token;
        this.id = id;
        this.share = share;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            UploadHelper.dataOf(UploadHelper.getApiService().updateShareStatus(token, id, share));
            activity.runOnUiThread(callback::invoke);
        } catch (Throwable t) {
            activity.runOnUiThread(() -> TipView.holder.showError(t.getMessage() + ""));
        }
    }
}
