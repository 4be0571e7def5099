/*
 * Coroutine body that CandidatePoolRefresher runs through withContext to obtain the candidate list
 * for a session, model and agent config. It has no suspension points of its own. invokeSuspend
 * rethrows any failure passed in and returns CandidateRepository's answer directly, which becomes
 * the withContext result.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import repository.CandidateRepository;

public final class ContextCandidateFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Supplies both the context window argument and the config itself, so the two repository
     * inputs always agree.
     */
    public final AgentConfig agentConfig;

    public final String modelName;

    public final String sessionId;

    public ContextCandidateFetcher(String str, String str2, AgentConfig agentConfig, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.sessionId = str;
        this.modelName = str2;
        this.agentConfig = agentConfig;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies all three captured values, so every created instance queries with identical
        // inputs.
        return new ContextCandidateFetcher(this.sessionId, this.modelName, this.agentConfig, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextCandidateFetcher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // Whatever this returns is cast to List by the caller.
        return CandidateRepository.INSTANCE.fetchCandidates(this.sessionId, this.modelName, this.agentConfig.getContextWindow(), this.agentConfig);
    }
}
