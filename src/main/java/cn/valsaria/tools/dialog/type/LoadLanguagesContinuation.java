/*
 * Loads the speech language list into a ValsariaSpeakDialog as a coroutine body, then restores the
 * earlier choice. After LanguageRepository.loadLanguages completes, at once or on resumption, the
 * list is stored on the dialog. If it is not empty, the saved language is looked up, falling back
 * to the first entry. It is then shown in languageValueText, written back to the config store and
 * used to load that language's voices. Any exception in these steps is reported through TipView
 * instead of propagating.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.speak.LanguageRepository;
import app.ui.theme.TipView;

import cn.valsaria.tools.app.code.soul.SoulUtils;

import android.widget.TextView;

import java.util.List;

public final class LoadLanguagesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Keeps the dialog across the suspension so the resumed call can write the loaded list to it.
     */
    public ValsariaSpeakDialog savedDialog;
    public int label;
    public final ValsariaSpeakDialog dialog;

    public LoadLanguagesContinuation(ValsariaSpeakDialog dialog,
                                     Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadLanguagesContinuation(dialog, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadLanguagesContinuation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {

        Object SUSPEND;
        SUSPEND = CoroutineSingletons.COROUTINE_SUSPENDED;
        ValsariaSpeakDialog speakDialog;
        if (label == 0) SoulUtils.throwOnFailure(value);
        else if (label != 1) throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Only failures after the label check are caught; an unexpected label throws before this
        // block.
        try {
            if (label == 0) {
                LanguageRepository repository = LanguageRepository.INSTANCE;
                savedDialog = dialog;
                // Set before the call so a suspended load resumes into the else branch below.
                label = 1;
                value = repository.loadLanguages(this);
                if (value == SUSPEND) {
                    return SUSPEND;
                }
                speakDialog = dialog;
            } else {
                speakDialog = savedDialog;
                SoulUtils.throwOnFailure(value);
            }
            speakDialog.languageList = (List) value;
            if (!dialog.languageList.isEmpty()) {
                String lang = LanguageRepository.loadSavedLanguage();
                int indexOf = dialog.languageList.indexOf(lang);
                // Example: list [en, fr, de] with saved value fr gives index 1; a saved value not
                // in the list gives -1, so index 0 is used.
                dialog.selectedLanguageIndex = indexOf >= 0 ? indexOf : 0;
                String selectedLang = (String) dialog.languageList.get(dialog.selectedLanguageIndex);
                TextView textView = dialog.languageValueText;
                textView.setText(selectedLang);
                kotlin.Lazy store = CacheConstants.store;
                // Stored even when it equals the saved value, so a fallback to index 0 becomes the
                // stored choice.
                CacheStore.putConfig(selectedLang, LanguageRepository.configKey);
                dialog.loadVoicesByLanguage(selectedLang);
            }
        } catch (Exception e) {
            TipView.holder.showErrorMessage(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
