/*
 * Adapts two of the dialog's static sync-result handlers to one two-argument Kotlin function
 * object, with the selector fixed at construction choosing which handler every call reaches.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function2;
import cn.valsaria.tools.system.SyncResult;

public final class CloudConfigSyncDialogHandler implements Function2 {
    public final int selector;
    public final CloudConfigSyncDialog dialog;

    public CloudConfigSyncDialogHandler(CloudConfigSyncDialog cloudConfigSyncDialog, int selector) {
        this.selector = selector;
        this.dialog = cloudConfigSyncDialog;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int selector = this.selector;
        SyncResult syncResult = (SyncResult) first;
        SyncResult syncResult2 = (SyncResult) second;
        // Only 0 routes to the download handler; every other selector value, negative ones
        // included, falls through to upload.
        switch (selector) {
            case 0:
                return CloudConfigSyncDialog.onDownloadAllResult(this.dialog, syncResult, syncResult2);
            default:
                return CloudConfigSyncDialog.onUploadAllResult(this.dialog, syncResult, syncResult2);
        }
    }
}
