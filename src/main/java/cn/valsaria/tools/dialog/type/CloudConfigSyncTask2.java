/*
 * A Runnable that holds off one background sync action of CloudConfigSyncDialog and passes it the
 * stored dialog and string when run. The three-argument constructor takes the action code
 * directly, while the two-argument form fixes the code at 3. run maps 0 to a forced upload, 1 to a
 * download, 2 to an upload and every other code to applyStatus.
 */
package cn.valsaria.tools.dialog.type;

public final class CloudConfigSyncTask2 implements Runnable {

    public final CloudConfigSyncDialog configSyncDialog;
    public final String switchingField;
    public final int actionType;

    public CloudConfigSyncTask2(int id, CloudConfigSyncDialog cloudConfigSyncDialog, String str) {
        this.actionType = id;
        this.configSyncDialog = cloudConfigSyncDialog;
        this.switchingField = str;
    }

    // Runs applyStatus.
    public CloudConfigSyncTask2(CloudConfigSyncDialog cloudConfigSyncDialog, String str) {
        this.actionType = 3;
        this.configSyncDialog = cloudConfigSyncDialog;
        this.switchingField = str;
    }

    @Override
    public final void run() {
        String value = switchingField;
        CloudConfigSyncDialog cloudConfigSyncDialog = configSyncDialog;
        // Codes outside 0 to 2 all fall to default, so a caller passing 7 still gets applyStatus
        // rather than an error.
        switch (actionType) {
            case 0:
                CloudConfigSyncDialog.forceUploadInBackground(cloudConfigSyncDialog, value);
                break;
            case 1:
                CloudConfigSyncDialog.downloadInBackground(cloudConfigSyncDialog, value);
                break;
            case 2:
                CloudConfigSyncDialog.uploadInBackground(cloudConfigSyncDialog, value);
                break;
            default:
                CloudConfigSyncDialog.applyStatus(cloudConfigSyncDialog, value);
                break;
        }
    }
}
