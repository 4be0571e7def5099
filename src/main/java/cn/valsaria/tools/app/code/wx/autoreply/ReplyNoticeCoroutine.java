/*
 * Updates a multi-task notification bar entry once a persona reply has been prepared. The entry
 * gets one message when the decision's action is CLARIFY and another for every other action.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;

public final class ReplyNoticeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $noticeTitle;
    public final WxPreparedPersonaReply $replyContext;

    public ReplyNoticeCoroutine(String $noticeTitle, WxPreparedPersonaReply $replyContext, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$noticeTitle = $noticeTitle;
        this.$replyContext = $replyContext;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored. The new instance carries the same title and reply
        // context.
        return new ReplyNoticeCoroutine($noticeTitle, $replyContext, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReplyNoticeCoroutine coroutine = (ReplyNoticeCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is always returned, because this body
        // never suspends.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        NotifyTaskManager companion = MultiTaskNotifyBar.Companion;
        WxReplyDecision decision = this.$replyContext.decision;
        String message;
        // Only CLARIFY gets its own text. Every other action, including any added later, falls to
        // the default text.
        switch (decision.action) {
            case CLARIFY:
                message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            default:
                message = com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{});
                break;
        }
        // The notice title identifies which bar task is updated.
        NotifyTaskManager.updateTaskMessage(companion, this.$noticeTitle, message);
        return kotlin.Unit.INSTANCE;
    }
}
