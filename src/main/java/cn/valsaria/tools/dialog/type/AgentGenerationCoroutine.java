/*
 * Runs one call to AgentSettingsDialog.runGeneration as a Kotlin suspend lambda, passing the
 * stored name and a fixed string from c.t. The label field records where to resume: 0 starts the
 * call, and 1 means the call suspended and has now come back. create copies dialog and name into a
 * fresh instance so each launch has its own state, and invoke builds that copy and then drives
 * invokeSuspend.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class AgentGenerationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before runGeneration is called, 1 after it; any other value makes
     * invokeSuspend throw IllegalStateException.
     */
    public int label;

    public final AgentSettingsDialog dialog;

    public final String name;

    public AgentGenerationCoroutine(AgentSettingsDialog agentSettingsDialog, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = agentSettingsDialog;
        this.name = str;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AgentGenerationCoroutine(this.dialog, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AgentGenerationCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons continuationObj = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            String str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            AgentSettingsDialog agentSettingsDialog = this.dialog;
            String str2 = this.name;
            // Set before the call so that, if runGeneration suspends and later resumes this
            // continuation, execution enters the i == 1 branch instead of calling runGeneration
            // again.
            this.label = 1;
            // COROUTINE_SUSPENDED is passed up so the caller knows to wait; any other return means
            // the call finished at once, and the lambda ends with Unit.
            if (agentSettingsDialog.runGeneration(str2, str, this) == continuationObj) {
                return continuationObj;
            }
            return kotlin.Unit.INSTANCE;
        } else if (i == 1) {
            // On resume, obj carries the outcome of runGeneration and is handed to throwOnFailure
            // before the lambda completes.
            ErrorLogger.throwOnFailure(obj);
            return kotlin.Unit.INSTANCE;
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
    }
}
