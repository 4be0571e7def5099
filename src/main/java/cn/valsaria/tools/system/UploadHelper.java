package cn.valsaria.tools.system;

import android.app.Activity;
import android.os.Build;

import app.ui.theme.Logger;
import app.ui.theme.TipView;
import backup.DbExporter;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaQiniu;
import cn.valsaria.tools.common.http.api.BackupFileInfo;
import cn.valsaria.tools.common.http.api.QiniuUploadApi;
import cn.valsaria.tools.common.http.api.UploadListData;
import cn.valsaria.tools.common.http.api.UploadTokenV2Data;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

/** The signed-in account's cloud backups: the list of its uploads and the upload of the database export. */
public final class UploadHelper {
    public static final UploadHelper INSTANCE = new UploadHelper();

    public static ApiServiceValsariaQiniu getApiService() {
        return (ApiServiceValsariaQiniu) Proxy.newProxyInstance(ApiServiceValsariaQiniu.class.getClassLoader(),
                new Class[]{ApiServiceValsariaQiniu.class}, new RequestHandler());
    }

    /** The response's data when its Code is 0, else an exception with its Msg. */
    public static <T> T dataOf(ApiResp<T> resp) throws Exception {
        if (resp == null || !resp.isSuccess()) {
            throw new Exception(resp != null ? resp.getMsg() : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return resp.getData();
    }

    /** The own uploads, or a failure (a kotlin.Result value). */
    public Object fetchUploadList() {
        String token = ConfigSyncManager.readLoginToken();
        if (token == null) {
            return ErrorLogger.createFailure(new Exception(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
        try {
            UploadListData data = dataOf(getApiService().getUploadList(token, 1, 50));
            return data != null ? data.getList() : CollectionsKt.emptyList();
        } catch (Throwable t) {
            return ErrorLogger.createFailure(t);
        }
    }

    /**
     * Uploads the database export as a new backup, or in place of the backup replaceId. When the quota is full the
     * server lists the backups that may be replaced and the user picks one.
     */
    public void uploadBackup(Activity activity, Integer replaceId) {
        new Thread(() -> {
            try {
                String token = ConfigSyncManager.readLoginToken();
                if (token == null) throw new Exception(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                ByteArrayOutputStream export = new ByteArrayOutputStream();
                DbExporter.INSTANCE.export(ErrorLogger.getSession(), export);
                ApiResp<UploadTokenV2Data> resp = getApiService().getUploadTokenV2(token, replaceId, Build.MODEL);
                List<BackupFileInfo> files = resp != null && resp.getData() != null ? resp.getData().getAvailable_files() : null;
                if (resp != null && !resp.isSuccess() && files != null && !files.isEmpty()) {
                    activity.runOnUiThread(() -> new CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog(files, id -> {
                        uploadBackup(activity, (Integer) id);
                        return Unit.INSTANCE;
                    }, activity).show());
                    return;
                }
                UploadTokenV2Data upload = dataOf(resp);
                QiniuUploadApi api = (QiniuUploadApi) Proxy.newProxyInstance(QiniuUploadApi.class.getClassLoader(),
                        new Class[]{QiniuUploadApi.class}, new RequestHandler());
                String name = "backup_" + System.currentTimeMillis() + ".db";
                dataOf(HttpConfig.gson.fromJson(api.upload(upload.getUpload_url(), upload.getToken(), export.toByteArray(), name), ApiResp.class));
                activity.runOnUiThread(() -> TipView.holder.showSuccess(name));
            } catch (Throwable t) {
                Logger.error("backup upload", t);
                activity.runOnUiThread(() -> TipView.holder.showError(t.getMessage() + ""));
            }
        }).start();
    }
}
