/*
 * Adapts one of two static dialog handlers into a single-argument function that carries the dialog
 * and text to pass along.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

/** Handles the two choices of the sync conflict dialog, selected by kind. */
public final class CloudConfigSyncAction implements Function1 {
    public final int kind;
    public final CloudConfigSyncDialog dialog;
    public final String text;

    public CloudConfigSyncAction(int kind, CloudConfigSyncDialog dialog, String text) {
        this.kind = kind;
        this.dialog = dialog;
        this.text = text;
    }

    @Override public final Object invoke(Object arg) {
        // Only kind 0 picks the download handler; any other value, not just 1, falls to the
        // force-upload handler, and arg must be a MessageDialog or the cast throws.
        switch (kind) {
            case 0: return CloudConfigSyncDialog.onConflictDownloadChosen(dialog, text, (MessageDialog) arg);
            default: return CloudConfigSyncDialog.onConflictForceUpload(dialog, text, (MessageDialog) arg);
        }
    }
}
