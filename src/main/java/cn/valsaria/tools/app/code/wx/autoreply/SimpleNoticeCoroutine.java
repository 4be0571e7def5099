package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyBarCompanion;

public final class SimpleNoticeCoroutine extends U2.h implements b3.p_2 {
    public final String $message;

    public SimpleNoticeCoroutine(String $message, S2.d_2 continuation) {
        super(2, continuation);
        this.$message = $message;
    }

    @Override
    public final S2.d_2 create(Object value, S2.d_2 continuation) {
        return new SimpleNoticeCoroutine($message, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SimpleNoticeCoroutine coroutine = (SimpleNoticeCoroutine) create((l3.s_2) p1, (S2.d_2) p2);
        N2.m_2 unit = N2.m_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        NotifyBarCompanion companion = MultiTaskNotifyBar.Companion;
        String text = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        NotifyBarCompanion.updateTaskMessage(companion, this.$message, text);
        return N2.m_2.a;
    }
}
