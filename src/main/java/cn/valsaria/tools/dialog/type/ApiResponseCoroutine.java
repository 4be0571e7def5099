/*
 * Turns one ApiResp into a callback. On success it passes the response data through c.L, stores
 * that string in TtlCache and hands the same string to onSuccess; otherwise it hands the response
 * message to onFailure. There is no suspension point, so invokeSuspend runs straight through once
 * and needs no label. create copies the response and both callbacks into a new instance for each
 * launch.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import app.cache.TtlCache;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;

public final class ApiResponseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ApiResp response;

    public final Function1 onSuccess;

    public final Function1 onFailure;

    public ApiResponseCoroutine(ApiResp apiResp, Function1 resultCallback, Function1 resultCallback2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.response = apiResp;
        this.onSuccess = resultCallback;
        this.onFailure = resultCallback2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ApiResponseCoroutine(this.response, this.onSuccess, this.onFailure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApiResponseCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // isSuccess alone picks the branch, so exactly one of the two callbacks runs per launch.
        if (this.response.isSuccess()) {
            String json2 = com.bumptech.glide.c.L(this.response.getData());
            TtlCache apiCache = TtlCache.INSTANCE;
            String str2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            apiCache.getClass();
            // cached for one hour
            TtlCache.putWithTtl(str2, json2, 3600000L);
            // The cache is written before onSuccess is invoked, so the callback runs only after
            // putWithTtl has returned; if putWithTtl throws, onSuccess is not called.
            this.onSuccess.invoke(json2);
        } else {
            // Only the message reaches onFailure; the response data is not read on this path.
            this.onFailure.invoke(this.response.getMsg());
        }
        return kotlin.Unit.INSTANCE;
    }
}
