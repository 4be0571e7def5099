package cn.valsaria.tools.app.code.wechat;

import kotlin.jvm.functions.Function0;

public final class WxConversationBoxAction implements Function0 {
    public final int mode;
    public final BoxManageItem helper;
    public final WxConversationBoxManageDialog dialog;

    public WxConversationBoxAction(WxConversationBoxManageDialog dialog, BoxManageItem helper) {
        this.mode = 0;
        this.dialog = dialog;
        this.helper = helper;
    }

    public WxConversationBoxAction(BoxManageItem helper, WxConversationBoxManageDialog dialog) {
        this.mode = 1;
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                WxConversationBoxManageDialog dialog = this.dialog;
                return WxConversationBoxManageDialog.onEditBox(helper, dialog);
            }
            default: {
                WxConversationBoxManageDialog dialog = this.dialog;
                return WxConversationBoxManageDialog.onDeleteBox(helper, dialog);
            }
        }
    }
}
