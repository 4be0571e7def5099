package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import candidate.CandidateRepository;

public final class ContextCandidateFetcher extends U2.h implements b3.p_2 {

    public final AgentConfig agentConfig;

    public final String modelName;

    public final String sessionId;

    public ContextCandidateFetcher(String str, String str2, AgentConfig agentConfig, S2.d_2 continuation) {
        super(2, continuation);
        this.sessionId = str;
        this.modelName = str2;
        this.agentConfig = agentConfig;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ContextCandidateFetcher(this.sessionId, this.modelName, this.agentConfig, continuation);
    }

    @Override // b3.p_2
    public final Object invoke(Object obj, Object obj2) {
        return ((ContextCandidateFetcher) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        return CandidateRepository.INSTANCE.fetchCandidates(this.sessionId, this.modelName, this.agentConfig.getContextWindow(), this.agentConfig);
    }
}
