package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.ArrayList;

public final class InvokeListCallback extends U2.h implements b3.p_2 {
    public final HomeAnnouncementHandler callback;
    public final ArrayList list;

    public InvokeListCallback(HomeAnnouncementHandler homeAnnouncementHandler, ArrayList arrayList, S2.d_2 continuation) {
        super(2, continuation);
        this.callback = homeAnnouncementHandler;
        this.list = arrayList;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new InvokeListCallback(this.callback, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InvokeListCallback) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        this.callback.invoke(this.list);
        return N2.m_2.a;
    }
}
