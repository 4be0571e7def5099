/*
 * Handles an exception from the invite flow by dismissing the loading dialog and then showing the
 * exception message as a tip on the shared TipView holder. Unlike the device-list and sign
 * reports, it writes no log entry. It also returns whatever ViewFactory.createTip returns instead
 * of Unit.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import util.ViewFactory;

public final class ReportInviteError extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception exception;

    public ReportInviteError(Exception exception, Continuation $completion) {
        super(2, $completion);
        this.exception = exception;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new ReportInviteError(this.exception, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        // Passes through invokeSuspend's result, which here is the value returned by createTip.
        return ((ReportInviteError) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);

        // Touches the LoadingDialog companion and then calls LoadingDialogManager.dismiss, the
        // same pair of calls the other invite steps make before showing their own UI.
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        return ViewFactory.createTip("", exception.getMessage(), (TipView) TipView.holder);
    }
}
