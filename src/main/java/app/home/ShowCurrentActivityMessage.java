package app.home;

import android.app.Activity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.MessageDialogHelper;

public final class ShowCurrentActivityMessage extends U2.h implements b3.p_2 {
    public ShowCurrentActivityMessage() {
        super(2, null);
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ShowCurrentActivityMessage(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowCurrentActivityMessage) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        N2.m_2 unit = null;
        Activity activity = AppResources.getCurrentActivity();
        if (activity != null) {
            if (!activity.isFinishing()) {
                MessageDialogHelper.showMessageDialogWithDefaults(MessageDialog.Companion, activity, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, new TaskDispatcher(15), null, null, 416);
            }
            unit = N2.m_2.a;
        }
        return unit;
    }

    public ShowCurrentActivityMessage(int arity, S2.d_2 continuation) {
        super(arity, continuation);
    }
}
