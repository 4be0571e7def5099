/*
 * Runs a WxAutoReplyTask on the Dispatchers.b context and waits for it, passing the timestamp,
 * talker, session, message, recipients and proactive flag. Exceptions from starting the task and
 * from its resumed result are logged and not rethrown, so the coroutine always ends with Unit.
 * Label 0 starts the task and label 1 handles its result.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import app.ui.theme.Logger;
import app.hook6.UiHelpers;

import java.util.List;

public final class ResendNoticeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $proactive;
    public final List $recipients;
    public final String $message;
    public final String $sessionKey;
    public final String $talkerId;
    public final long $timestamp;
    public int label;

    /**
     * The parameter order is timestamp, continuation, talker id, message, session key, recipients,
     * proactive. The task call passes session key before message.
     */
    public ResendNoticeCoroutine(long $timestamp, kotlin.coroutines.Continuation continuation, String $talkerId, String $message, String $sessionKey, List $recipients, boolean $proactive) {
        super(2, continuation);
        this.$talkerId = $talkerId;
        this.$message = $message;
        this.$sessionKey = $sessionKey;
        this.$proactive = $proactive;
        this.$timestamp = $timestamp;
        this.$recipients = $recipients;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored, and every captured value is copied to the new instance.
        return new ResendNoticeCoroutine(this.$timestamp, continuation, this.$talkerId, this.$message, this.$sessionKey, this.$recipients, this.$proactive);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResendNoticeCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
            }
            // On resume, a failed result is caught here and logged with its message. It is not
            // propagated.
            try {
                ErrorLogger.throwOnFailure(result);
            } catch (Exception e) {
                String str = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("", e.getMessage()), e);
            }
        } else {
            ErrorLogger.throwOnFailure(result);
            // Catches only Exception raised while starting the task. An Error still escapes.
            try {
                // Label is set before the call, so a suspension resumes on the label-1 branch.
                this.label = 1;
                Object objS = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new WxAutoReplyTask(this.$timestamp, null, this.$talkerId, this.$sessionKey, this.$message, this.$recipients, this.$proactive), this);
                if (objS == suspended) {
                    return suspended;
                }
            } catch (Exception e2) {
                String str2 = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("", e2.getMessage()), e2);
            }
        }
        return unit;
    }
}
