/*
 * Main-dispatcher step of the first-login flow that FirstLoginJob runs after the request throws.
 * It closes the loading dialog and clears blockDismiss so the login dialog can be dismissed again.
 * It then shows the caught exception's message through ViewFactory.createView with TipView.holder.
 */
package cn.valsaria.tools.dialog.type;

import util.ViewFactory;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

public final class FirstLoginErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Exception error;
    public final HookLoginDialog dialog;

    public FirstLoginErrorHandler(HookLoginDialog hookLoginDialog, Exception exc, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = hookLoginDialog;
        this.error = exc;
    }

    /**
     * Builds a fresh instance bound to the new continuation that carries the same dialog and
     * error; the scope argument is ignored.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj,
                                             kotlin.coroutines.Continuation continuation) {
        return new FirstLoginErrorHandler(
                dialog, error, continuation);
    }

    /**
     * Entry point used by withContext: it creates a bound copy and runs its body once, starting
     * from Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FirstLoginErrorHandler) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons
                = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        dialog.blockDismiss = false;
        TipView managerInfo = TipView.holder;
        // Whatever createView returns becomes this coroutine's result, which is what the
        // withContext call in FirstLoginJob gets back.
        return ViewFactory.createView("", error.getMessage(), managerInfo);
    }
}
