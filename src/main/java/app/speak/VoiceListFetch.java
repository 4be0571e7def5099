/*
 * Fetches the first page of voices with a given page size by running SearchVoicesCoroutine on the
 * IO dispatcher. It uses a fixed sort key, no title and no language, and returns only the list
 * half of the resulting Pair. The label field drives a two-state resume: 0 starts the search, and
 * 1 continues after a suspension.
 */
package app.speak;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Pair;
import kotlin.Unit;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;

import java.util.List;

public final class VoiceListFetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final int pageSize;

    public VoiceListFetch(int i, Continuation continuation) {
        super(2, continuation);
        this.pageSize = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoiceListFetch(this.pageSize, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceListFetch) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 means a first run and label 1 means resumption after withContext. Any other
        // value is rejected.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[0], new byte[0]));
            }
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            ApiBaseStore fishAudioConfig = ApiBaseStore.INSTANCE;
            String sortBy = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            // The label is set before the possible suspension, so that a later resume lands in the
            // label 1 branch with the search result in obj.
            this.label = 1;
            fishAudioConfig.getClass();
            // The search always requests page 1 with an empty title and a null language. The inner
            // lambda gets a null continuation because withContext creates its own run through
            // create.
            obj = CoroutineLauncher.withContext(Dispatchers.IO, new SearchVoicesCoroutine(this.pageSize, 1, sortBy, "", null, null), this);
            // When suspended, the marker is returned. The result arrives later through
            // invokeSuspend.
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The search already replaces errors with an empty list, so this cast receives a List in
        // every outcome.
        return (List) ((Pair) obj).getSecond();
    }
}
