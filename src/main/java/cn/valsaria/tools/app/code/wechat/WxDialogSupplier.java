package cn.valsaria.tools.app.code.wechat;

import kotlin.jvm.functions.Function0;

public final class WxDialogSupplier implements Function0 {
    public final int caseIndex;
    public final WxConversationBoxManageDialog dialog;

    public WxDialogSupplier(WxConversationBoxManageDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: {
                return WxConversationBoxManageDialog.createBoxRecycler(this.dialog);
            }
            case 1: {
                return WxConversationBoxManageDialog.createBoxAdapter(this.dialog);
            }
            case 2: {
                return WxConversationBoxManageDialog.createTitleText(this.dialog);
            }
            case 3: {
                return WxConversationBoxManageDialog.createAddButton(this.dialog);
            }
            case 4: {
                return WxConversationBoxManageDialog.createEmptyHint(this.dialog);
            }
            case 5: {
                return WxConversationBoxManageDialog.createConfirmButton(this.dialog);
            }
            case 6: {
                return WxConversationBoxManageDialog.createCancelButton(this.dialog);
            }
        }
        return WxConversationBoxManageDialog.createBoxList(this.dialog);
    }
}
