/*
 * Loads the voice list for the speak dialog and selects one entry. It suspends on
 * LanguageRepository.fetchVoices for the stored key, stores the resulting list of Pairs in the
 * dialog, and picks the entry whose first element equals LanguageRepository.currentLanguage, or
 * the first entry when none matches. The chosen entry's second element is shown in voiceValueText,
 * and its first element is stored through CacheStore.putConfig with
 * LanguageRepository.languageKey. An empty list leaves the selection and the view unchanged.
 */
package cn.valsaria.tools.dialog.type;

import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.cache.CacheStore;
import app.cache.CacheConstants;
import app.speak.LanguageRepository;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class VoiceListLoader2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Keeps the dialog across the suspension so the resumed branch can assign the fetched list to
     * it; it is set just before fetchVoices is called.
     */
    public ValsariaSpeakDialog pendingDialog;

    /**
     * 0 before fetchVoices is called, 1 after it; any other value is rejected.
     */
    public int label;

    public final ValsariaSpeakDialog dialog;

    public final String key;

    public VoiceListLoader2(kotlin.coroutines.Continuation continuation, ValsariaSpeakDialog valsariaSpeakDialog, String key) {
        super(2, continuation);
        this.dialog = valsariaSpeakDialog;
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VoiceListLoader2(continuation, this.dialog, this.key);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceListLoader2) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons continuationObj = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        ValsariaSpeakDialog valsariaSpeakDialog;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            valsariaSpeakDialog = this.pendingDialog;
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            LanguageRepository languageRepository = LanguageRepository.INSTANCE;
            String str = this.key;
            this.pendingDialog = this.dialog;
            this.label = 1;
            // If fetchVoices suspends, this method returns and is entered again later with the
            // list in obj and label set to 1.
            obj = languageRepository.fetchVoices(str, this);
            if (obj == continuationObj) {
                return continuationObj;
            }
            valsariaSpeakDialog = this.dialog;
        }
        // The fetched value is cast to List, and its elements are treated as kotlin.Pair below.
        valsariaSpeakDialog.voiceList = (List) obj;
        // An empty list skips selection, so selectedVoiceIndex and the voice text keep their
        // previous values.
        if (!this.dialog.voiceList.isEmpty()) {
            String currentLang = LanguageRepository.currentLanguage();
            Iterator it = this.dialog.voiceList.iterator();
            // Ends as the index of the first Pair whose first element equals currentLang, or -1
            // when the loop reaches the end without a match.
            int matchCurrent = 0;
            while (true) {
                if (!it.hasNext()) {
                    matchCurrent = -1;
                    break;
                }
                // Example: for [(en, English), (zh, Chinese)] with current language zh, the loop
                // breaks with matchCurrent at 1.
                if (runtime.Checks.areEqual(((kotlin.Pair) it.next()).getFirst(), currentLang)) {
                    break;
                }
                matchCurrent++;
            }
            // fall back to the first voice when the current one is not in the list
            if (matchCurrent < 0) {
                matchCurrent = 0;
            }
            this.dialog.selectedVoiceIndex = matchCurrent;
            // The index is in range here, because it is either a found position or 0 on a
            // non-empty list.
            kotlin.Pair selectedVoice = (kotlin.Pair) this.dialog.voiceList.get(this.dialog.selectedVoiceIndex);
            TextView voiceValueText = this.dialog.voiceValueText;
            if (voiceValueText == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                voiceValueText.setText((CharSequence) selectedVoice.getSecond());
                LanguageRepository r2 = LanguageRepository.INSTANCE;
                String str2 = (String) selectedVoice.getFirst();
                r2.getClass();
                kotlin.Lazy lazyStore = CacheConstants.lazyStore;
                // The selected voice's first element is written on every load, even when it
                // already equals the current language.
                CacheStore.putConfig(str2, LanguageRepository.languageKey);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
