package cn.valsaria.tools.dialog.type;

import android.view.View;

/** The update notice's buttons: 0 details, 1 close. */
public final class UpdateNotificationClickListener implements View.OnClickListener {
    private final UpdateNotificationDialog dialog;
    private final int kind;

    public UpdateNotificationClickListener(UpdateNotificationDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            UpdateNotificationDialog.onDetailClick(dialog, v);
        } else {
            UpdateNotificationDialog.onDismissClick(dialog, v);
        }
    }
}
