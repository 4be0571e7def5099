package app.home;

import app.ui.theme.CommandResult;
import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;

public final class AppNameLogger extends U2.h implements b3.p_2 {
    public final JsonHomeAnnouncement.AppItem item;
    public final CommandResult result;

    public AppNameLogger(CommandResult commandResult, JsonHomeAnnouncement.AppItem appItem, S2.d_2 continuation) {
        super(2, continuation);
        this.result = commandResult;
        this.item = appItem;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new AppNameLogger(this.result, this.item, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppNameLogger) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.result.isSuccess()) {
            TipView.holder.showHighlight(this.item.getName() + "");
        }
        return N2.m_2.a;
    }
}
