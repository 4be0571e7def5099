/*
 * Runs one speak request as a coroutine body: it checks the key, text and source language, takes
 * the token from the stored login info, calls speak on the API from
 * LanguageRepository.apiProvider, and fetches the returned audio through
 * LanguageRepository.downloadAudio. The result is a SuccessResult holding the cached path and the
 * download address, or a SpeakFailure whose code shows where the request stopped. create copies
 * every captured argument into a new instance, and invoke runs that instance's invokeSuspend,
 * which finishes without suspending.
 */
package app.speak;

import android.content.Context;

import app.common.text.StringUtils;
import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.Logger;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaSpeak;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.json.speak.SpeakResult;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import core.ResultUtils;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ValsariaSpeakContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver passed to create; read back as the CoroutineScope in invokeSuspend.
     */
    public Object scope;
    public final String $key;
    public final String $text;
    public final String $sourceLang;
    public final String $targetLang;
    public final String $voice;
    public final String $speed;
    public final String $pitch;
    public final String $volume;
    public final String $scene;
    public final String $role;
    public final String $extraOne;
    public final String $extraTwo;
    public final String $language;
    public final Context $context;

    public ValsariaSpeakContinuation(String key, String text, String sourceLang, String targetLang, String voice,
                                  String speed, String pitch, String volume, String scene, String role,
                                  String extraOne, String extraTwo, String language, Context context, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.$key = key;
        this.$text = text;
        this.$sourceLang = sourceLang;
        this.$targetLang = targetLang;
        this.$voice = voice;
        this.$speed = speed;
        this.$pitch = pitch;
        this.$volume = volume;
        this.$scene = scene;
        this.$role = role;
        this.$extraOne = extraOne;
        this.$extraTwo = extraTwo;
        this.$language = language;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.$context;
        // Each run needs its own instance, so every captured value is carried into a new one bound
        // to the given continuation.
        ValsariaSpeakContinuation valsariaSpeakContinuationCreate = new ValsariaSpeakContinuation(this.$key, this.$text, this.$sourceLang, this.$targetLang, this.$voice, this.$speed, this.$pitch, this.$volume, this.$scene, this.$role, this.$extraOne, this.$extraTwo, this.$language, context, continuation);
        valsariaSpeakContinuationCreate.scope = obj;
        return valsariaSpeakContinuationCreate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is the starting result handed to invokeSuspend for a fresh run.
        return ((ValsariaSpeakContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Checks run in order, so a blank key returns code -1 even when the text is also blank.
        if (StringUtils.isBlank(this.$key)) {
            return new SpeakFailure(-1, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // Only the text and source language are required; the target language and the other
        // options go to the server as given, blank or not.
        if (!StringUtils.isBlank(this.$text) && !StringUtils.isBlank(this.$sourceLang)) {
            AppContext2 appContext2 = AppContext2.INSTANCE;
            JsonLoginInfo loginInfo = AppContext2.getLoginInfo();
            // No login means no token, so this returns code -3 before any network call.
            if (loginInfo == null) {
                return new SpeakFailure(-3, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            String token = loginInfo.getToken();
            Object outcome;
            try {
                LanguageRepository languageRepository = LanguageRepository.INSTANCE;
                languageRepository.getClass();
                ApiResp<SpeakResult> apiRespSpeak = ((ApiServiceValsariaSpeak) LanguageRepository.apiProvider.getValue()).speak(token, this.$key, this.$text, this.$sourceLang, this.$targetLang, this.$voice, this.$speed, this.$pitch, this.$volume, this.$scene, this.$role, this.$extraOne, this.$extraTwo, this.$language);
                // Success needs all three: a success flag, non-null data and a non-empty download
                // address; otherwise the server's own code and message become the failure.
                if (apiRespSpeak.isSuccess() && apiRespSpeak.getData() != null && apiRespSpeak.getData().getDown().length() > 0) {
                    String cachedPath = LanguageRepository.downloadAudio(languageRepository, this.$context, apiRespSpeak.getData().getDown());
                    // A null path from downloadAudio is reported as code -3, the same code as a
                    // missing login.
                    if (cachedPath != null) {
                        outcome = new SuccessResult(cachedPath, apiRespSpeak.getData().getDown());
                    } else {
                        outcome = new SpeakFailure(-3, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                } else {
                    String tag = Logger.TAG;
                    String msg = apiRespSpeak.getMsg();
                    // An empty server message is replaced by the value from c.t before logging.
                    String shownMsg = msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg;
                    Logger.error("ValsariaSpeakManager: speak 失败: " + shownMsg);
                    int code = apiRespSpeak.getCode();
                    String failureMsg = apiRespSpeak.getMsg();
                    String shownFailureMsg = failureMsg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : failureMsg;
                    outcome = new SpeakFailure(code, shownFailureMsg);
                }
            } catch (Throwable th) {
                // Any throwable from the call, the download or reading the response is wrapped
                // here rather than thrown.
                outcome = ErrorLogger.createFailure(th);
            }
            Throwable error = ResultUtils.exceptionOrNull(outcome);
            // When exceptionOrNull yields a throwable, it becomes code -4 with its message, or
            // with the value from c.t when the message is null.
            if (error != null) {
                String tag = Logger.TAG;
                Logger.error(UiHelpers.concatStrings("ValsariaSpeakManager: speak 失败: ", error.getMessage()));
                String message = error.getMessage();
                outcome = new SpeakFailure(-4, message == null ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : message);
            }
            return outcome;
        }
        // Reached when the text or source language is blank: code -2.
        return new SpeakFailure(-2, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }
}
