/*
 * Coroutine body that hands an existing ArrayList to a HomeAnnouncementHandler as is, unlike
 * CopyListCallback, which passes a copy.
 */
package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.ArrayList;

public final class InvokeListCallback extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeAnnouncementHandler callback;
    /**
     * Held by reference, so the handler and whoever built this list share one instance and see
     * each other's changes.
     */
    public final ArrayList list;

    public InvokeListCallback(HomeAnnouncementHandler homeAnnouncementHandler, ArrayList arrayList, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = homeAnnouncementHandler;
        this.list = arrayList;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new InvokeListCallback(this.callback, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InvokeListCallback) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The list goes to the handler without a null check.
        this.callback.invoke(this.list);
        return kotlin.Unit.INSTANCE;
    }
}
