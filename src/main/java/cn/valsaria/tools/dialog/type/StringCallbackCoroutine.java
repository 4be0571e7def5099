/*
 * Suspend lambda that, when launched, passes one fixed string from c.t to a stored Function1
 * callback and returns Unit. It has no suspension point and no label. create copies the callback
 * into a fresh instance so each launch runs with its own continuation.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class StringCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Function1 callback;

    public StringCallbackCoroutine(Function1 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StringCallbackCoroutine(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StringCallbackCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The callback runs in whatever context launched this lambda, because nothing here
        // switches context.
        this.callback.invoke(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return kotlin.Unit.INSTANCE;
    }
}
