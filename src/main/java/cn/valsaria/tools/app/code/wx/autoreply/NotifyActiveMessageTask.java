/*
 * Runs, as a coroutine body, one call that enqueues a notification-bar task through
 * NotifyTaskManager. The task's message is a fixed text followed by the captured wxid, and the
 * captured prompt is passed along. The body never suspends, and whatever
 * enqueueTaskWithDefaults$default returns becomes the result of invokeSuspend and of invoke.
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

public final class NotifyActiveMessageTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $wxid;
    public final String $prompt;

    public NotifyActiveMessageTask(String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.$wxid = str;
        this.$prompt = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyActiveMessageTask(this.$wxid, this.$prompt, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the clear and show tasks, invoke hands back the value of invokeSuspend instead of
        // Unit, so the caller receives the enqueue call's return value.
        return ((NotifyActiveMessageTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The message is the fixed text, which ends in a space, followed by $wxid. For a wxid
        // "abc", the message ends in " abc". The 0 and 0L fill positional slots, and 12 is the
        // default-argument mask given to the $default variant.
        return NotifyTaskManager.enqueueTaskWithDefaults$default(MultiTaskNotifyBar.Companion, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), "\u6b63\u5728\u51c6\u5907\u4e3b\u52a8\u6d88\u606f\u7ed9 " + this.$wxid, 0, 0L, this.$prompt, 12);
    }
}
