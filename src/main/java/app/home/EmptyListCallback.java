package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.ArrayList;

public final class EmptyListCallback extends U2.h implements b3.p_2 {
    public final HomeAnnouncementHandler callback;

    public EmptyListCallback(HomeAnnouncementHandler homeAnnouncementHandler, S2.d_2 continuation) {
        super(2, continuation);
        this.callback = homeAnnouncementHandler;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new EmptyListCallback(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((EmptyListCallback) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        this.callback.invoke(new ArrayList());
        return N2.m_2.a;
    }
}
