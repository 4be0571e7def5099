/*
 * Generates a voice reply and sends it, posting progress notifications on the main dispatcher when
 * the config enables them. A successful SpeakEngine result goes with $message to ReplyLookupTask;
 * then a detailed or a brief sent notification follows and a success line is logged. On a
 * SpeakFailure it logs the error and then either throws or, when $voiceRetryLast is set, shows a
 * failure notification and falls back to AutoReplyManager.notifyReplyConfirm. label records which
 * suspending call to resume after, and L$1 keeps the speech result across one of them.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import android.app.Application;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.home.AppContext2;
import app.speak.SpeakEngine;
import app.speak.SpeakFailure;
import app.speak.SpeechResult;
import app.speak.SuccessResult;
import app.ui.theme.Logger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class VoiceReplyCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $chatName;
    public final WxAutoReplyConfig $config;
    public final String $message;
    public final String $replyContent;
    public final String $userId;
    public final boolean $useNotificationContent;
    public final boolean $voiceRetryLast;
    /**
     * Holds the successful speech result only while the ready notification is suspended (state 3);
     * it is cleared before the send.
     */
    public SuccessResult L$1;
    /**
     * 0 is a fresh start and 1 to 8 each name the suspending call to resume after; any other value
     * is an illegal resume.
     */
    public int label;

    public VoiceReplyCoroutine(WxAutoReplyConfig wxAutoReplyConfig, String str, boolean z, String str2, boolean z2, String str3, String str4, Continuation continuation) {
        super(2, continuation);
        this.$config = wxAutoReplyConfig;
        this.$userId = str;
        this.$useNotificationContent = z;
        this.$replyContent = str2;
        this.$voiceRetryLast = z2;
        this.$message = str3;
        this.$chatName = str4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VoiceReplyCoroutine(this.$config, this.$userId, this.$useNotificationContent, this.$replyContent, this.$voiceRetryLast, this.$message, this.$chatName, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((VoiceReplyCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        String replyContent = this.$replyContent;
        String chatName = this.$chatName;
        WxAutoReplyConfig config = this.$config;
        // The nested labelled blocks are resume points: breaking out of one jumps to the step that
        // follows the call its state waited on.
        fallback: {
            done: {
                sent: {
                    SpeechResult result;
                    ready: {
                        generated: {
                            switch (label) {
                                // State 0 posts an optional generating notification and then falls
                                // through to speech generation; state 1 resumes right after that
                                // notification.
                                case 0:
                                    ErrorLogger.throwOnFailure(obj);
                                    if (Intrinsics.areEqual(config.getShowNotification(), Boolean.TRUE)) {
                                        NotifyWithoutDetail generatingNotifier = new NotifyWithoutDetail(chatName, null);
                                        this.label = 1;
                                        if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), generatingNotifier, this) == coroutineSingletons) {
                                            return coroutineSingletons;
                                        }
                                    }
                                    break;
                                case 1:
                                    ErrorLogger.throwOnFailure(obj);
                                    break;
                                case 2:
                                    ErrorLogger.throwOnFailure(obj);
                                    // State 2 resumes with the speech result in obj.
                                    break generated;
                                case 3:
                                    result = this.L$1;
                                    ErrorLogger.throwOnFailure(obj);
                                    // State 3 resumes after the ready notification, so obj now
                                    // holds that notification's result and the speech result is
                                    // restored from L$1.
                                    break ready;
                                case 4:
                                    ErrorLogger.throwOnFailure(obj);
                                    break sent;
                                // States 5 and 6 are the two sent notifications, and either one
                                // ends at the success log.
                                case 5:
                                case 6:
                                    ErrorLogger.throwOnFailure(obj);
                                    break done;
                                case 7:
                                    ErrorLogger.throwOnFailure(obj);
                                    // State 7 resumes after the failure notification and goes on
                                    // to the confirmation fallback.
                                    break fallback;
                                case 8:
                                    ErrorLogger.throwOnFailure(obj);
                                    // State 8 resumes after the fallback and ends.
                                    return Unit.INSTANCE;
                                default:
                                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                                            new byte[]{}));
                            }
                            Application application = AppContext2.getApplication();
                            this.label = 2;
                            // speak2 gets $userId and the application; a result that is neither
                            // SuccessResult nor SpeakFailure throws IllegalTriggerException.
                            obj = SpeakEngine.INSTANCE.speak2(this.$userId, application, this);
                            if (obj == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                        }
                        result = (SpeechResult) obj;
                        if (!(result instanceof SuccessResult)) {
                            if (!(result instanceof SpeakFailure)) {
                                throw new base.IllegalTriggerException(0);
                            }
                            Object[] args = new Object[2];
                            args[0] = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            SpeakFailure failure = (SpeakFailure) result;
                            args[1] = "\u8bed\u97f3\u751f\u6210\u5931\u8d25: " + failure.message;
                            Logger.error(args);
                            // Without $voiceRetryLast, a generation failure ends the coroutine
                            // with an exception that carries the engine's message.
                            if (!this.$voiceRetryLast) {
                                throw new IllegalStateException("\u8bed\u97f3\u751f\u6210\u5931\u8d25: " + failure.message);
                            }
                            if (Intrinsics.areEqual(config.getShowNotification(), Boolean.TRUE)) {
                                NotifyWithoutDetailRetry failedNotifier = new NotifyWithoutDetailRetry(chatName, null);
                                this.label = 7;
                                if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), failedNotifier, this) == coroutineSingletons) {
                                    return coroutineSingletons;
                                }
                            }
                            // The fallback runs even when notifications are off; only the failure
                            // notification is skipped then.
                            break fallback;
                        }
                        if (Intrinsics.areEqual(config.getShowNotification(), Boolean.TRUE)) {
                            NotifyWithoutDetailAlt readyNotifier = new NotifyWithoutDetailAlt(chatName, null);
                            this.L$1 = (SuccessResult) result;
                            this.label = 3;
                            if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), readyNotifier, this) == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                        }
                    }
                    // The send step runs on the main dispatcher with $message and the speech
                    // result.
                    ReplyLookupTask sender = new ReplyLookupTask(this.$message, result, null);
                    // L$1 is cleared before suspending so the continuation stops referencing the
                    // speech result.
                    this.L$1 = null;
                    this.label = 4;
                    if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), sender, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                Boolean showNotification = config.getShowNotification();
                Boolean bool = Boolean.TRUE;
                // The detailed notification with $replyContent needs both notifications enabled
                // and $useNotificationContent; otherwise a brief one is shown, or none when
                // notifications are off.
                if (Intrinsics.areEqual(showNotification, bool) && this.$useNotificationContent) {
                    ReplyMessageNotifier detailNotifier = new ReplyMessageNotifier(chatName, replyContent, null);
                    this.label = 5;
                    if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), detailNotifier, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                } else if (Intrinsics.areEqual(config.getShowNotification(), bool)) {
                    NotifyWithoutDetailLast sentNotifier = new NotifyWithoutDetailLast(chatName, null);
                    this.label = 6;
                    if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), sentNotifier, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
            }
            Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "\u81ea\u52a8\u8bed\u97f3\u56de\u590d\u6210\u529f: " + replyContent);
            return Unit.INSTANCE;
        }
        // Fallback: the reply is confirmed through notifyReplyConfirm with the same message,
        // content, ids and $useNotificationContent.
        this.label = 8;
        if (AutoReplyManager.notifyReplyConfirm(this.$message, this.$replyContent, this.$userId, this.$config, this.$chatName, this.$useNotificationContent, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
