/*
 * Wraps one call of a one-argument callback with a fixed String argument as a coroutine body with
 * no suspension point. invoke creates a fresh instance and runs invokeSuspend once, which passes
 * argument to callback and finishes with Unit.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.SoulUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InvokeCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 callback;
    public final String argument;

    public InvokeCallbackContinuation(Function1 callback, String argument, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InvokeCallbackContinuation(callback, argument, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance per call keeps each run independent; the scope itself is not stored.
        InvokeCallbackContinuation created = (InvokeCallbackContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is discarded and Unit returned directly, which matches
        // a body that never returns the suspension marker.
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {

        Object SUSPEND = CoroutineSingletons.COROUTINE_SUSPENDED;
        SoulUtils.throwOnFailure(value);
        callback.invoke(argument);
        return Unit.INSTANCE;
    }
}
