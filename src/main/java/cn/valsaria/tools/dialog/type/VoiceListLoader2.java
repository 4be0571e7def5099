package cn.valsaria.tools.dialog.type;

import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import app.cache.CacheStore;
import app.cache.ConfigStoreHolder;
import app.speak.LanguageRepository;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class VoiceListLoader2 extends U2.h implements b3.p_2 {
    public ValsariaSpeakDialog pendingDialog;

    public int label;

    public final ValsariaSpeakDialog dialog;

    public final String key;

    public VoiceListLoader2(S2.d_2 continuation, ValsariaSpeakDialog valsariaSpeakDialog, String key) {
        super(2, continuation);
        this.dialog = valsariaSpeakDialog;
        this.key = key;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new VoiceListLoader2(continuation, this.dialog, this.key);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VoiceListLoader2) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 continuationObj = T2.a_2.COROUTINE_SUSPENDED;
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
            obj = languageRepository.fetchVoices(str, this);
            if (obj == continuationObj) {
                return continuationObj;
            }
            valsariaSpeakDialog = this.dialog;
        }
        valsariaSpeakDialog.voiceList = (List) obj;
        if (!this.dialog.voiceList.isEmpty()) {
            String currentLang = LanguageRepository.currentLanguage();
            Iterator it = this.dialog.voiceList.iterator();
            int matchCurrent = 0;
            while (true) {
                if (!it.hasNext()) {
                    matchCurrent = -1;
                    break;
                }
                if (c3.j_2.a(((N2.e_2) it.next()).a, currentLang)) {
                    break;
                }
                matchCurrent++;
            }
            // fall back to the first voice when the current one is not in the list
            if (matchCurrent < 0) {
                matchCurrent = 0;
            }
            this.dialog.selectedVoiceIndex = matchCurrent;
            N2.e_2 selectedVoice = (N2.e_2) this.dialog.voiceList.get(this.dialog.selectedVoiceIndex);
            TextView voiceValueText = this.dialog.voiceValueText;
            if (voiceValueText == null) {
                c3.j_2.i(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            } else {
                voiceValueText.setText((CharSequence) selectedVoice.b);
                LanguageRepository r2 = LanguageRepository.INSTANCE;
                String str2 = (String) selectedVoice.a;
                r2.getClass();
                N2.h lazyStore = ConfigStoreHolder.lazyStore;
                CacheStore.putConfig(str2, LanguageRepository.languageKey);
            }
        }
        return N2.m_2.a;
    }
}
