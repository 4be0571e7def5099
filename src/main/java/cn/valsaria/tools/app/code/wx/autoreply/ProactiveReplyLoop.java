package cn.valsaria.tools.app.code.wx.autoreply;

import app.ui.theme.Logger;
import app.hook6.UiHelpers;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class ProactiveReplyLoop extends U2.h implements b3.p_2 {
    public int label;
    public Object scope;

    public ProactiveReplyLoop(int arity, S2.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        ProactiveReplyLoop loop = new ProactiveReplyLoop(2, continuation);
        loop.scope = obj;
        return loop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProactiveReplyLoop) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        N2.m_2 unit = N2.m_2.a;
        l3.s_2 coroutineScope;
        Throwable failure = null;
        int state;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                if (currentLabel != 2) {
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                coroutineScope = (l3.s_2) this.scope;
                ErrorLogger.throwOnFailure(result);
                state = 1;
            } else {
                coroutineScope = (l3.s_2) this.scope;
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
            coroutineScope = (l3.s_2) this.scope;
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
                    l3.O_2 job = (l3.O_2) coroutineScope.e().v(l3.r_2.b);
                    if (job != null ? job.a() : true) {
                        try {
                            AutoReplyManager instance = AutoReplyManager.INSTANCE;
                            this.scope = coroutineScope;
                            this.label = 1;
                            instance.getClass();
                            Object candidate = l3.t_2.s(l3.z_2.b, new ProactiveCandidateCoroutine(2, null), this);
                            if (candidate != T2.a_2.COROUTINE_SUSPENDED) {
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
            Throwable error = N2.g.b(outcome);
            if (error != null) {
                String tag = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("主动发送调度异常: ", error.getMessage()), error);
            }
            this.scope = coroutineScope;
            this.label = 2;
            if (l3.t_2.e(60000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            state = 1;
        }
    }
}
