package cn.valsaria.tools.dialog.type;

public final class BackupListActionSheetCallback implements kotlin.jvm.functions.Function0 {
    public final int $kind;
    public final CloudBackupListDialog this$0;

    public BackupListActionSheetCallback(CloudBackupListDialog cloudBackupListDialog, int i) {
        this.$kind = i;
        this.this$0 = cloudBackupListDialog;
    }

    @Override
    public final Object invoke() {
        if (this.$kind != 0) {
            return ActionSheet.onShareToggled(this.this$0);
        }
        return ActionSheet.onDeleteFinished(this.this$0);
    }
}
