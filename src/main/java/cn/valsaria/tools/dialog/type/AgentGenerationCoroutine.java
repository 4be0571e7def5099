package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class AgentGenerationCoroutine extends U2.h implements b3.p_2 {
    public int label;

    public final AgentSettingsDialog dialog;

    public final String name;

    public AgentGenerationCoroutine(AgentSettingsDialog agentSettingsDialog, String str, S2.d_2 continuation) {
        super(2, continuation);
        this.dialog = agentSettingsDialog;
        this.name = str;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new AgentGenerationCoroutine(this.dialog, this.name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AgentGenerationCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 continuationObj = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            String str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            AgentSettingsDialog agentSettingsDialog = this.dialog;
            String str2 = this.name;
            this.label = 1;
            if (agentSettingsDialog.runGeneration(str2, str, this) == continuationObj) {
                return continuationObj;
            }
            return N2.m_2.a;
        } else if (i == 1) {
            ErrorLogger.throwOnFailure(obj);
            return N2.m_2.a;
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
    }
}
