package cn.valsaria.tools.dialog.type;

import b3.l_2;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.SimpleActionItem;

import app.hook6.DouYinAlbumHook;

public final class DialogActionCallback implements l_2 {
    public final int kind;
    public final b3.a_2 callback;

    public DialogActionCallback(b3.a_2 actionCallback, int i) {
        this.kind = i;
        this.callback = actionCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return N2.m_2.a;
            case 1:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return N2.m_2.a;
            case 2:
                ((MessageDialog) obj).getClass();
                if (this.callback != null) {
                    this.callback.invoke();
                }
                return N2.m_2.a;
            case 3:
                return RegisterDialog.onMessageConfirm(this.callback, (MessageDialog) obj);
            default:
                SimpleActionItem item = (SimpleActionItem) obj;
                this.callback.invoke();
                BaseUniversalDialog dialog = DouYinAlbumHook.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return N2.m_2.a;
        }
    }
}
