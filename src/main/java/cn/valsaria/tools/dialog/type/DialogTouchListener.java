package cn.valsaria.tools.dialog.type;

import android.view.MotionEvent;
import android.view.View;

import c3.n_2;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class DialogTouchListener implements View.OnTouchListener {
    public final int kind;
    public final n_2 state;
    public final c3.m_2 callbackHolder;
    public final int index;
    public final BaseUniversalDialog dialog;

    public DialogTouchListener(n_2 state, c3.m_2 callbackHolder, int index, BaseUniversalDialog dialog, int kind) {
        this.kind = kind;
        this.state = state;
        this.callbackHolder = callbackHolder;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return IosNotifyBar.onRootTouch(state, callbackHolder, index, (IosNotifyBar) dialog, view, motionEvent);
            default:
                return UpdateNotificationDialog.onTouchDrag(state, callbackHolder, index, (UpdateNotificationDialog) dialog, view, motionEvent);
        }
    }
}
