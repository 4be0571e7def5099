/*
 * Coroutine body that hands a chat name and a successful speech lookup's local file path to
 * TtsConfig.synthesize, then returns that call's result as the coroutine's result. It has no
 * suspension points of its own.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TtsConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.speak.SpeechResult;
import app.speak.SuccessResult;

public final class ReplyLookupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chat name passed as the second argument to synthesize.
     */
    public final String chatName;
    /**
     * Must hold a SuccessResult at run time; any other SpeechResult makes the cast below throw
     * ClassCastException.
     */
    public final SpeechResult lookup;

    public ReplyLookupTask(String str, SpeechResult speechResult, Continuation continuation) {
        super(2, continuation);
        this.chatName = str;
        this.lookup = speechResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies both captured values into a fresh instance for the new continuation.
        return new ReplyLookupTask(this.chatName, this.lookup, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReplyLookupTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        TtsConfig ttsConfig = TtsConfig.INSTANCE;
        String str = this.chatName;
        // Only the localPath of the successful result is used.
        String str2 = ((SuccessResult) this.lookup).localPath;
        // The first argument is fixed at 0, and whatever synthesize returns becomes this
        // coroutine's completion value.
        return TtsConfig.synthesize(0, str, str2);
    }
}
