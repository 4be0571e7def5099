package cn.valsaria.tools.dialog.type;

import b3.l_2;

import app.cache.TtlCache;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;

public final class ApiResponseCoroutine extends U2.h implements b3.p_2 {
    public final ApiResp response;

    public final l_2 onSuccess;

    public final l_2 onFailure;

    public ApiResponseCoroutine(ApiResp apiResp, l_2 resultCallback, l_2 resultCallback2, S2.d_2 continuation) {
        super(2, continuation);
        this.response = apiResp;
        this.onSuccess = resultCallback;
        this.onFailure = resultCallback2;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ApiResponseCoroutine(this.response, this.onSuccess, this.onFailure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApiResponseCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        if (this.response.isSuccess()) {
            String json2 = com.bumptech.glide.c.L(this.response.getData());
            TtlCache apiCache = TtlCache.INSTANCE;
            String str2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            apiCache.getClass();
            // cached for one hour
            TtlCache.putWithTtl(str2, json2, 3600000L);
            this.onSuccess.invoke(json2);
        } else {
            this.onFailure.invoke(this.response.getMsg());
        }
        return N2.m_2.a;
    }
}
