package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.TipView;

public final class PasswordResetErrorHandler extends U2.h implements b3.p_2 {
    public final Exception $error;
    public final PasswordResetDialog $this_createListeners;

    public PasswordResetErrorHandler(PasswordResetDialog passwordResetDialog, Exception exc, S2.d_2 continuation) {
        super(2, continuation);
        this.$this_createListeners = passwordResetDialog;
        this.$error = exc;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new PasswordResetErrorHandler(this.$this_createListeners, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PasswordResetErrorHandler) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        LoadingDialog.Companion.getClass();
        LoadingDialogManager.dismiss();
        this.$this_createListeners.blockDismiss = false;
        return c3.h.f("", this.$error.getMessage(), TipView.holder);
    }
}
