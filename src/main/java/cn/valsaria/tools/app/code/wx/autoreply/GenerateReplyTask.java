package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Generates the reply to one incoming message (autoReplyCoroutine); its result is the GeneratedReply or null. */
public final class GenerateReplyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WxPreparedPersonaReply preparation;
    public final WxAutoReplyConfig config;
    public final String userName;
    public final String message;
    public final String notifyId;
    public int label;

    public GenerateReplyTask(WxPreparedPersonaReply preparation, WxAutoReplyConfig config, String userName, String message,
                             String notifyId, Continuation continuation) {
        super(2, continuation);
        this.preparation = preparation;
        this.config = config;
        this.userName = userName;
        this.message = message;
        this.notifyId = notifyId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GenerateReplyTask(preparation, config, userName, message, notifyId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GenerateReplyTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ErrorLogger.throwOnFailure(result);
        if (label != 0) return result;
        label = 1;
        return AutoReplyCoroutineKt.autoReplyCoroutine(preparation, config, message, userName, notifyId, this);
    }
}
