package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Adds the persona gate's reading of a chat to a draft request (loadReplyContext); its result is the request. */
public final class ReplyContextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DraftRequest request;
    public final WxAutoReplyConfig config;
    public int label;

    public ReplyContextLoader(DraftRequest request, WxAutoReplyConfig config, Continuation continuation) {
        super(2, continuation);
        this.request = request;
        this.config = config;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReplyContextLoader(request, config, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReplyContextLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ErrorLogger.throwOnFailure(result);
        if (label != 0) return result;
        label = 1;
        return ReplyContextLoaderKt.loadReplyContext(request, config, this);
    }
}
