/*
 * Coroutine body that loads the voice list from ApiBaseStore and updates the voice selector
 * dialog. On first entry it sets label 1 and calls fetchVoices; if that suspends, the method
 * returns the marker and is re-entered later with the list as obj. It then hides the loading
 * indicator. It shows the list, or for an empty result shows the empty hint and the retry button.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.speak.ApiBaseStore;

public final class VoiceListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final FishVoiceSelectorDialog dialog;
    /**
     * State index: 0 means first run and 1 means resumed after fetchVoices; any other value
     * throws.
     */
    public int label;

    public VoiceListLoader(FishVoiceSelectorDialog fishVoiceSelectorDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = fishVoiceSelectorDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VoiceListLoader(this.dialog, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceListLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Resumed path: obj holds the fetch result, and any failure is rethrown here.
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            ApiBaseStore apiBaseStore = ApiBaseStore.INSTANCE;
            // Set before the call so that re-entry after suspension takes the resumed branch
            // instead of fetching again.
            this.label = 1;
            obj = apiBaseStore.fetchVoices(this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // A failed fetch is rethrown before this point, so none of the views below change in that
        // case.
        List list = (List) obj;
        View view = this.dialog.loadingIndicator;
        // 8 is View.GONE; the indicator is hidden for both empty and non-empty results.
        view.setVisibility(8);
        // Empty result: the hint text is set and both the hint and the retry button are made
        // visible (0 is View.VISIBLE).
        if (list.isEmpty()) {
            TextView textView = this.dialog.emptyHint;
            textView.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            View view2 = this.dialog.emptyHint;
            view2.setVisibility(0);
            View view3 = this.dialog.retryBtn;
            view3.setVisibility(0);
        } else {
            this.dialog.showVoiceList(list);
        }
        return kotlin.Unit.INSTANCE;
    }
}
