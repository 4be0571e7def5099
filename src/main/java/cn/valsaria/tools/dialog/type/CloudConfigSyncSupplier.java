/*
 * A zero-argument Kotlin function object that forwards its captured dialog and string to one of
 * two static CloudConfigSyncDialog click handlers, chosen by the id fixed at construction. Id 0
 * goes to onDownloadClicked, and any other id, not just 1, goes to onUploadClicked. The handler's
 * return value becomes invoke's result.
 */
package cn.valsaria.tools.dialog.type;

public final class CloudConfigSyncSupplier implements kotlin.jvm.functions.Function0 {
    public final CloudConfigSyncDialog dialog;
    public final String value;

    public final int id;

    public CloudConfigSyncSupplier(int id, CloudConfigSyncDialog dialog, String value) {
        this.id = id;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int i = id;
        String str = value;
        CloudConfigSyncDialog dialog = this.dialog;
        switch (i) {
            case 0:
                return CloudConfigSyncDialog.onDownloadClicked(dialog, str);
            default:
                return CloudConfigSyncDialog.onUploadClicked(dialog, str);
        }
    }
}
