/*
 * Body launched by showReplyConfirm: it gives the already shown dialog an InitialDraftCallback for
 * the same payload through loadInitialDraft, then returns Unit. It never suspends, so the
 * coroutine ends once that call returns.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.WxReplyConfirmDialog;

public final class ReplyDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final WxReplyConfirmDialog dialog;
    public final QuickReplyPayload payload;

    public ReplyDialogCoroutine(WxReplyConfirmDialog dialog, QuickReplyPayload quickReplyPayload, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.payload = quickReplyPayload;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // launch needs a fresh instance bound to its continuation, so dialog and payload are
        // copied over.
        return new ReplyDialogCoroutine(dialog, payload, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyDialogCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The callback starts without a completion; it gets one each time it is invoked, through
        // its create.
        InitialDraftCallback initialDraftCallback = new InitialDraftCallback(payload, null);
        dialog.loadInitialDraft(initialDraftCallback);
        return kotlin.Unit.INSTANCE;
    }
}
