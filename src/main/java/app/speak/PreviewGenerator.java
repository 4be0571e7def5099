/*
 * Makes a short audio preview of a given text. It reads the voice id from ApiBaseStore, builds a
 * JSON request, has ApiBaseStore synthesize audio bytes, and writes them to a file in the store's
 * cache directory. The result is the file's absolute path, or null when the voice id or text is
 * blank or when any step throws.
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

import org.json.JSONObject;

public final class PreviewGenerator extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String $text;
    public final Context $context;

    public PreviewGenerator(String str, Context context, Continuation continuation) {
        super(2, continuation);
        this.$text = str;
        this.$context = context;
    }

    /**
     * A fresh instance is made for each run, carrying the captured text and context, with the
     * coroutine scope stored in L$0.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreviewGenerator previewGenerator = new PreviewGenerator(this.$text, this.$context, continuation);
        previewGenerator.L$0 = obj;
        return previewGenerator;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewGenerator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so the work below runs only on a
        // normal start.
        ErrorLogger.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        ApiBaseStore fishAudioConfig = ApiBaseStore.INSTANCE;
        fishAudioConfig.getClass();
        String apiKey = ApiBaseStore.getVoiceId();
        // A blank voice id ends the call with null before any request or file is made.
        if (StringUtils.isBlank(apiKey)) {
            return null;
        }
        String str = this.$text;
        if (StringUtils.isBlank(str)) {
            return null;
        }
        final Context context = this.$context;
        Object createFailure;
        try {
            String decoded = com.bumptech.glide.c.t(new byte[0], new byte[0]);
            // The request has five keys: the first holds the same value as decoded, the second
            // holds the text, the next two hold fixed values, and the last holds the integer 150.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), decoded);
            jSONObject.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), str);
            jSONObject.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), com.bumptech.glide.c.t(new byte[0], new byte[0]));
            jSONObject.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), com.bumptech.glide.c.t(new byte[0], new byte[0]));
            jSONObject.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), 150);
            // The synthesized bytes are written as-is, with no check on their content.
            byte[] postJson = ApiBaseStore.synthesize(fishAudioConfig, apiKey, jSONObject);
            File cacheDir = ApiBaseStore.getCacheDir(context);
            // The name uses the last 8 characters of the text with no extension. For "hello world"
            // the file is "preview_lo world", so two texts with the same tail share one file and
            // the later one overwrites it.
            File file = new File(cacheDir, "preview_" + StringUtils.takeLast(8, str) + "");
            FileUtils.writeBytes(file, postJson);
            createFailure = file.getAbsolutePath();
        } catch (Throwable th) {
            createFailure = ErrorLogger.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOrNull(createFailure);
        if (exceptionOrNull != null) {
            String logTag = Logger.INSTANCE;
            // Failures are logged and then reported only as null, the same as a missing voice id
            // or text.
            Logger.error(UiHelpers.concatStrings("FishAudioManager: 试听生成失败: ", exceptionOrNull.getMessage()));
            return null;
        }
        String str2 = (String) createFailure;
        if (str2 != null) {
            return str2;
        }
        return null;
    }
}
