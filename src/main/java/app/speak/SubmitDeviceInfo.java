/*
 * Runs a speech request as a two-argument suspend lambda. It reads the current speech settings
 * from LanguageRepository and passes them, with the captured appKey and Android context, to
 * ValsariaSpeakContinuation on Dispatchers.IO through withContext. label drives resumption: 0
 * starts the work, 1 returns the value from the IO block, and any other value throws
 * IllegalStateException.
 */
package app.speak;

import android.content.Context;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import coroutines.Dispatchers;

public final class SubmitDeviceInfo extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String appKey;

    public final Context context;
    public int label;

    public SubmitDeviceInfo(String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.appKey = str;
        this.context = context;
    }

    /**
     * The first argument is ignored; only appKey and context are copied, so each run starts at
     * label 0.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new SubmitDeviceInfo(this.appKey, this.context, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        SubmitDeviceInfo submitDeviceInfo = (SubmitDeviceInfo) create((CoroutineScope) obj, (Continuation) obj2);
        return submitDeviceInfo.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineKt = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                ErrorLogger.throwOnFailure(obj);
                return obj;
            } else {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            LanguageRepository.INSTANCE.getClass();
            String text = LanguageRepository.getLanguage();
            // The local names don't match their getters: for example, volume holds getRate() and
            // language holds getVolume(), so match arguments by the getter.
            String sourceLang = LanguageRepository.getVoice();
            // Rate and pitch are turned into text with String.valueOf before being passed on.
            String volume = String.valueOf(LanguageRepository.getRate());
            String scene = String.valueOf(LanguageRepository.getPitch());
            String language = LanguageRepository.getVolume();
            String role = LanguageRepository.getKbitrate();
            String targetLang = LanguageRepository.getRole();
            String voice = LanguageRepository.getStyle();
            String extraTwo = LanguageRepository.getStyleDegree();
            String extraOne = LanguageRepository.getSilence();
            // This local context holds getPredict() and shadows the field, which is why the
            // Android Context is passed as this.context.
            String context = LanguageRepository.getPredict();
            // label becomes 1 before the call, so if withContext suspends, the resume enters the
            // label-1 branch and returns its result.
            this.label = 1;
            // The argument order is appKey, language, voice, role, style, rate, pitch, kbitrate,
            // silence, styleDegree, volume, predict, the value from c.t, the Android context and
            // null.
            Object launch = BuildersKt.withContext(Dispatchers.IO, new ValsariaSpeakContinuation(this.appKey, text, sourceLang, targetLang, voice, volume, scene, role, extraOne, extraTwo, language, context, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), this.context, null), this);
            // COROUTINE_SUSPENDED is handed up to the caller; otherwise the IO block finished at
            // once and its value is returned.
            if (launch == coroutineKt) {
                return coroutineKt;
            }
            return launch;
        }
    }
}
