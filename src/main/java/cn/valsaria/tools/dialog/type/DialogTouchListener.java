/*
 * Forwards touch events to one of two static drag handlers, passing along the pointer tracker,
 * expand state, index and dialog captured at construction. Kind 0 goes to IosNotifyBar and every
 * other kind to UpdateNotificationDialog, with the dialog cast to match the chosen handler.
 */
package cn.valsaria.tools.dialog.type;

import android.view.MotionEvent;
import android.view.View;

import support.PointerTracker;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class DialogTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PointerTracker state;
    public final support.ExpandState callbackHolder;
    public final int index;
    public final BaseUniversalDialog dialog;

    public DialogTouchListener(PointerTracker state, support.ExpandState callbackHolder, int index, BaseUniversalDialog dialog, int kind) {
        this.kind = kind;
        this.state = state;
        this.callbackHolder = callbackHolder;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean is returned unchanged, so it decides whether Android treats the
        // touch as consumed.
        switch (kind) {
            case 0:
                return IosNotifyBar.onRootTouch(state, callbackHolder, index, (IosNotifyBar) dialog, view, motionEvent);
            default:
                return UpdateNotificationDialog.onTouchDrag(state, callbackHolder, index, (UpdateNotificationDialog) dialog, view, motionEvent);
        }
    }
}
