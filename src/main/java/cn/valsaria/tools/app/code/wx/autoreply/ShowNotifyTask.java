/*
 * Runs, as a coroutine body, a single non-suspending step on the notification bar. The task named
 * by the captured id gets a fixed message through NotifyTaskManager and is then removed, and the
 * body completes with Unit.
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

public final class ShowNotifyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Notification task id, copied into each instance that create builds.
     */
    public final String $taskId;

    public ShowNotifyTask(String str, Continuation continuation) {
        super(2, continuation);
        this.$taskId = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowNotifyTask(this.$taskId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the fresh instance immediately and returns Unit itself, ignoring invokeSuspend's
        // value, which is Unit as well.
        ShowNotifyTask task = (ShowNotifyTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.$taskId, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // The task is removed right after its message changes, in the same call, with no
        // suspension between the two steps.
        NotifyTaskManager.removeTask(this.$taskId);
        return Unit.INSTANCE;
    }
}
