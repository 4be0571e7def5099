package cn.valsaria.tools.app.code.wechat;

import kotlin.jvm.functions.Function1;

public final class DialogMenuCallback implements Function1 {
    public final int type;
    public final WxConversationBoxManageDialog dialog;

    public DialogMenuCallback(WxConversationBoxManageDialog wxConversationBoxManageDialog, int i) {
        this.type = i;
        this.dialog = wxConversationBoxManageDialog;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.type) {
            case 0:
                return WxConversationBoxManageDialog.onTextEntered(this.dialog, (String) value);
            case 1:
                return WxConversationBoxManageDialog.onDialogResult(this.dialog, (WxConversationBoxManageDialog) value);
            default:
                return WxConversationBoxManageDialog.onTextConfirmed(this.dialog, (String) value);
        }
    }
}
