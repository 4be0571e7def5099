package cn.valsaria.tools.system;

import android.app.Activity;

import app.ui.theme.Logger;
import app.ui.theme.TipView;

import cn.valsaria.tools.common.http.api.ApiServiceValsariaQiniu;

import coroutines.CoroutineLauncher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** Downloads an own or a shared backup and restores the database from it. */
public final class DownloadUrlTask implements Runnable {
    private final Activity activity;
    private final boolean shared;
    private final String token;
    private final int id;

    public DownloadUrlTask(Activity activity, boolean shared, String token, int id) {
        this.activity = activity;
        this.shared = shared;
        this.token = token;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            ApiServiceValsariaQiniu api = UploadHelper.getApiService();
            String url = shared ? UploadHelper.dataOf(api.getSharedDownloadUrl(token, id)).getDownload_url()
                    : UploadHelper.dataOf(api.getDownloadUrl(token, id)).getDownload_url();
            byte[] bytes;
            try (InputStream in = new URL(url).openStream()) {
                bytes = in.readAllBytes();
            }
            CoroutineLauncher.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(),
                    new SharedStreamRestoreCoroutine(new ByteArrayInputStream(bytes), null), 2);
        } catch (Throwable t) {
            Logger.error("backup download", t);
            activity.runOnUiThread(() -> TipView.holder.showError(t.getMessage() + ""));
        }
    }
}
