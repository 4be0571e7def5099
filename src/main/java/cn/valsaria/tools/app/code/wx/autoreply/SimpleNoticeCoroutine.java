/*
 * Sets the notification bar task keyed by the captured message to a fixed text, and never
 * suspends.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;

public final class SimpleNoticeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $message;

    public SimpleNoticeCoroutine(String $message, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$message = $message;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored, and the captured message is reused.
        return new SimpleNoticeCoroutine($message, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SimpleNoticeCoroutine coroutine = (SimpleNoticeCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend completes synchronously, so its result is dropped and Unit returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        NotifyTaskManager companion = MultiTaskNotifyBar.Companion;
        String text = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The captured message serves as the task title, and the fixed text becomes that task's
        // message.
        NotifyTaskManager.updateTaskMessage(companion, this.$message, text);
        return kotlin.Unit.INSTANCE;
    }
}
