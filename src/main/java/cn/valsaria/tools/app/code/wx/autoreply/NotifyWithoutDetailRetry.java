/*
 * Coroutine body that writes a fixed message onto the notification-bar task named by title and
 * returns Unit. It contains no suspending calls, so one invokeSuspend call finishes everything.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NotifyWithoutDetailRetry extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Task key in the notification bar that this update targets.
     */
    public final String title;

    public NotifyWithoutDetailRetry(String str, Continuation continuation) {
        super(2, continuation);
        this.title = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Rebuilds the lambda with the same title for each continuation, so every launch starts
        // from its initial state.
        return new NotifyWithoutDetailRetry(this.title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyWithoutDetailRetry) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checks the resume value before updating the notification bar.
        ErrorLogger.throwOnFailure(obj);
        NotifyTaskManager notifyBarCompanion = MultiTaskNotifyBar.Companion;
        // The message is replaced but the task is not removed, so the entry remains listed in the
        // bar.
        NotifyTaskManager.updateTaskMessage(notifyBarCompanion, this.title, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
