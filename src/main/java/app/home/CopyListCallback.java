/*
 * Coroutine body that passes a new ArrayList copy of the given list to a HomeAnnouncementHandler,
 * so adding, removing or reordering in the copy does not reach the caller's list.
 */
package app.home;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.ArrayList;
import java.util.List;

public final class CopyListCallback extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeAnnouncementHandler callback;
    public final List list;

    public CopyListCallback(HomeAnnouncementHandler homeAnnouncementHandler, List list2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.callback = homeAnnouncementHandler;
        this.list = list2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CopyListCallback(this.callback, this.list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CopyListCallback) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The copy is shallow: the list is new but its elements are shared with the source; a null
        // list throws NullPointerException here.
        ArrayList copy = new ArrayList(this.list);
        // The handler receives the copy, never this.list itself.
        this.callback.invoke(copy);
        return kotlin.Unit.INSTANCE;
    }
}
