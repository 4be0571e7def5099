/*
 * Scheduler coroutine that runs one proactive pass, ProactiveCandidateCoroutine on Dispatchers.b,
 * waits 60 seconds, and repeats for as long as the scope's job is active. A pass that throws is
 * caught and logged, so one failure does not stop later passes. state steers the loop inside one
 * invocation. label marks where to resume after a suspension, and scope keeps the CoroutineScope
 * across it.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import app.ui.theme.Logger;
import app.hook6.UiHelpers;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ProactiveReplyLoop extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    /**
     * Holds the CoroutineScope passed to create and is re-stored before each suspension, because a
     * resume reads it back from here.
     */
    public Object scope;

    public ProactiveReplyLoop(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ProactiveReplyLoop loop = new ProactiveReplyLoop(2, continuation);
        loop.scope = obj;
        return loop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProactiveReplyLoop) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope;
        Throwable failure = null;
        int state;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                if (currentLabel != 2) {
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
                ErrorLogger.throwOnFailure(result);
                state = 1;
            } else {
                coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
                try {
                    ErrorLogger.throwOnFailure(result);
                    state = 2;
                } catch (Throwable e) {
                    failure = e;
                    state = 0;
                }
            }
        } else {
            ErrorLogger.throwOnFailure(result);
            coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
            state = 1;
        }
        // state 0: last run failed, 1: run while the job is active, 2: last run succeeded
        while (true) {
            Object outcome;
            switch (state) {
                case 0:
                    outcome = ErrorLogger.createFailure(failure);
                    break;
                case 1: {
                    kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) coroutineScope.getCoroutineContext().get(kotlinx.coroutines.Job.Key);
                    // A context without a Job counts as active; when the job is inactive, the loop
                    // returns Unit.
                    if (job != null ? job.isActive() : true) {
                        try {
                            AutoReplyManager instance = AutoReplyManager.INSTANCE;
                            // scope and label are stored before suspending so the resumed
                            // invocation restores the scope and treats the result as a finished
                            // pass.
                            this.scope = coroutineScope;
                            this.label = 1;
                            instance.getClass();
                            Object candidate = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new ProactiveCandidateCoroutine(2, null), this);
                            // The pass result itself is discarded; only whether it suspended
                            // matters.
                            if (candidate != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                                candidate = unit;
                            }
                            if (candidate == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                            state = 2;
                            continue;
                        } catch (Throwable e) {
                            failure = e;
                            state = 0;
                            continue;
                        }
                    }
                    return unit;
                }
                default:
                    outcome = unit;
                    break;
            }
            // Only state 0 carries a failure; state 2 maps to Unit, which has no exception, so
            // nothing is logged.
            Throwable error = core.ResultUtils.exceptionOrNull(outcome);
            if (error != null) {
                String tag = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("主动发送调度异常: ", error.getMessage()), error);
            }
            this.scope = coroutineScope;
            this.label = 2;
            // Passes start at least 60000 ms (60 s) after the previous one ended, so a slow pass
            // pushes the next one back.
            if (kotlinx.coroutines.DelayKt.delay(60000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            state = 1;
        }
    }
}
