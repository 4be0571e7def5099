package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.MessageDialogHelper;

public final class ShowMessageCoroutine extends U2.h implements b3.p_2 {
    public final AppResources owner;

    public ShowMessageCoroutine(AppResources appResources, S2.d_2 continuation) {
        super(2, continuation);
        this.owner = appResources;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ShowMessageCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ShowMessageCoroutine) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        this.owner.getClass();
        if (!AppResources.getActivity().isFinishing()) {
            MessageDialogHelper.showMessageDialogWithDefaults(MessageDialog.Companion, AppResources.getActivity(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, new TaskDispatcher(14), null, null, 416);
        }
        return N2.m_2.a;
    }
}
