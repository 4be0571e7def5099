/*
 * Turns a text into a cached audio file through ApiBaseStore and reports either SuccessResult with
 * the file path or SpeakFailure with a code and message. It checks its inputs in order: blank text
 * or blank voice id gives code -1, and a blank reference id gives -2. Only after these checks does
 * it synthesize, write the bytes and return the path. Any thrown error is logged and mapped to
 * code -4 with a message chosen from the exception text.
 */
package app.speak;

import android.content.Context;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import core.ResultUtils;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.common.text.StringUtils;
import app.hook6.UiHelpers;
import app.io2.FileUtils;
import app.ui.theme.Logger;

import java.io.File;

public final class SpeakCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String $text;
    public final Context $context;

    public SpeakCoroutine(String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.$text = str;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SpeakCoroutine speakCoroutine = new SpeakCoroutine(this.$text, this.$context, continuation);
        speakCoroutine.L$0 = obj;
        return speakCoroutine;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFailure;
        SuccessResult successResult;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        String str = this.$text;
        // These checks run before any network or file work, so a failure here leaves no file
        // behind.
        if (StringUtils.isBlank(str)) {
            return new SpeakFailure(-1, com.bumptech.glide.c.t(new byte[0], new byte[0]));
        }
        ApiBaseStore fishAudioConfig = ApiBaseStore.INSTANCE;
        fishAudioConfig.getClass();
        String apiKey = ApiBaseStore.getVoiceId();
        if (StringUtils.isBlank(apiKey)) {
            return new SpeakFailure(-1, com.bumptech.glide.c.t(new byte[0], new byte[0]));
        }
        String voiceId = ApiBaseStore.getReferenceId();
        if (StringUtils.isBlank(voiceId)) {
            return new SpeakFailure(-2, com.bumptech.glide.c.t(new byte[0], new byte[0]));
        }
        Context context = this.$context;
        try {
            // The request body comes from ApiBaseStore.buildTtsBody, using the text and the
            // reference id.
            byte[] postJson = ApiBaseStore.synthesize(fishAudioConfig, apiKey, ApiBaseStore.buildTtsBody(fishAudioConfig, str, voiceId));
            String fileExtension = ApiBaseStore.getFileExtension();
            File cacheDir = ApiBaseStore.getCacheDir(context);
            // The name is "fish_" plus the current time in milliseconds plus the store's
            // extension. With a time of 12345 and an extension of ".mp3" the file is
            // "fish_12345.mp3". Two calls in the same millisecond write to the same file.
            File file = new File(cacheDir, "fish_" + System.currentTimeMillis() + "" + fileExtension);
            FileUtils.writeBytes(file, postJson);
            // The second field of the success value is always the empty string here.
            successResult = new SuccessResult(file.getAbsolutePath(), "");
            createFailure = successResult;
        } catch (Throwable th) {
            createFailure = ErrorLogger.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOrNull(createFailure);
        if (exceptionOrNull != null) {
            String logTag = Logger.INSTANCE;
            Logger.error(UiHelpers.concatStrings("FishAudioManager: speak 失败: ", exceptionOrNull.getMessage()));
            String message = exceptionOrNull.getMessage();
            // A null exception message is replaced first, so the substring checks below never
            // receive null.
            if (message == null) {
                message = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            }
            String str2;
            // The message is matched against markers in order, case-sensitively, and the first
            // match wins. Some branches pass the raw message through, while others replace it with
            // fixed text.
            if (StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = "".concat(message);
            } else if (StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            } else if (StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            } else if (StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = "".concat(message);
            } else if (StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            } else if (!StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false) && !StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false) && !StringUtils.contains(message, com.bumptech.glide.c.t(new byte[0], new byte[0]), false)) {
                str2 = "".concat(message);
            } else {
                str2 = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            }
            // Every thrown error ends as code -4, so the return value is always SuccessResult or
            // SpeakFailure, never a raw failure.
            createFailure = new SpeakFailure(-4, str2);
        }
        return createFailure;
    }
}
