/*
 * Suspend lambda that, when launched, shows a highlight tip through TipView.holder with a fixed
 * string from c.t. It holds no fields, so create just builds a fresh instance with arity 2 and the
 * new continuation.
 */
package cn.valsaria.tools.dialog.type;

import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class DebugLogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DebugLogCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DebugLogCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The value returned by showHighlight becomes the lambda's result directly, rather than
        // Unit as in the sibling coroutines.
        return TipView.holder.showHighlight(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    public DebugLogCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
