package cn.valsaria.tools.dialog.type;

/** UpdateNotificationDialog's (empty) companion. */
public final class UpdateNotificationDialogCompanion {
}
