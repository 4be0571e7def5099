/*
 * A Runnable that carries two SyncResults and a CloudConfigSyncDialog and passes them, in that
 * order, to one of two static finish handlers chosen by kind. kind 0 goes to
 * onDownloadAllFinished; any other value goes to onUploadAllFinished.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.system.SyncResult;

/* Lambda: CloudConfigSyncDialog */

public final class CloudConfigSyncTask implements Runnable {
    public final int kind;
    public final SyncResult first;
    public final SyncResult second;
    public final CloudConfigSyncDialog dialog;

    public CloudConfigSyncTask(SyncResult resultA, SyncResult resultB, CloudConfigSyncDialog dialog, int kind) {
        this.kind = kind;
        this.first = resultA;
        this.second = resultB;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Every kind other than 0, including negative values, reaches the upload branch.
        switch (this.kind) {
            case 0:
                CloudConfigSyncDialog.onDownloadAllFinished(this.dialog, this.first, this.second);
                break;
            default:
                CloudConfigSyncDialog.onUploadAllFinished(this.dialog, this.first, this.second);
                break;
        }
    }
}
