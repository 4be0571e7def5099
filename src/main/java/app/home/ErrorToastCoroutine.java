/*
 * Runs once as a coroutine body: it closes the loading dialog and shows an error tip carrying the
 * message of the exception it was built with. It never suspends itself. invoke makes a fresh copy
 * bound to the given continuation and runs invokeSuspend once, returning whatever showErrorTip
 * returns.
 */
package app.home;

import app.ui.theme.TipView;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.LoadingDialogManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import util.ViewFactory;

public final class ErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured at construction and copied into every instance made by create, so each run reports
     * the same exception.
     */
    public final Exception error;

    public ErrorToastCoroutine(Exception exc, Continuation continuation) {
        // Arity 2 matches the Function2 shape, scope plus continuation, that invoke accepts.
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ErrorToastCoroutine(this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialogManager loadingDialogManager = LoadingDialog.Companion;
        loadingDialogManager.getClass();
        LoadingDialogManager.dismiss();
        TipView managerInfo = TipView.holder;
        // getMessage can be null for an exception built without a message, and the value is passed
        // on unchanged.
        return ViewFactory.showErrorTip("", this.error.getMessage(), managerInfo);
    }
}
