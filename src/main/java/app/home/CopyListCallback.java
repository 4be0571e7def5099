package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.ArrayList;
import java.util.List;

public final class CopyListCallback extends U2.h implements b3.p_2 {
    public final HomeAnnouncementHandler callback;
    public final List list;

    public CopyListCallback(HomeAnnouncementHandler homeAnnouncementHandler, List list2, S2.d_2 continuation) {
        super(2, continuation);
        this.callback = homeAnnouncementHandler;
        this.list = list2;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new CopyListCallback(this.callback, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CopyListCallback) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        ArrayList copy = new ArrayList(this.list);
        this.callback.invoke(copy);
        return N2.m_2.a;
    }
}
