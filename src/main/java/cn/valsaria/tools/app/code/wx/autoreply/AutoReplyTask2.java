/*
 * Runs one generated auto-reply to completion as a resumable coroutine body. A blank reply only
 * clears the chat's notification. Any other reply goes down one of four send paths, chosen by
 * config and reply type, and is then followed by rate-limiter and daily-stats bookkeeping. An
 * exception from the send or the bookkeeping is logged, counted in ReplyRateLimiter, recorded as a
 * failed reply and, when notifications are on, shown through ReplyFailureNotifier on the main
 * dispatcher. The state field names the pending suspending call, and replyText carries the reply
 * across a suspension.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import java.util.Date;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.ui.theme.Logger;
import app.hook6.UiHelpers;

public final class AutoReplyTask2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The dollar-prefixed fields are the captured inputs of one reply job. create copies them into
     * each fresh instance, so they never change during a run.
     */
    public final GeneratedReply $matchResult;
    public final WxAutoReplyConfig $config;
    public final String $chatId;
    public final String $nickname;
    public final String $notifyTitle;
    public final boolean $isGroupChat;
    public final long $timestamp;
    /**
     * Holds the reply content while a send is suspended, because locals are lost when
     * invokeSuspend returns. It is set before every send and cleared before the failure notice.
     */
    public String replyText;
    /**
     * Resume point: 0 is a fresh start, 1 means the notification clear is pending, 2 to 5 mean one
     * of the four send paths is pending, and 6 means the failure notice is pending.
     */
    public int state;

    /**
     * The parameter order differs from the field order: timestamp, continuation, config, reply,
     * chatId, nickname, title, group flag. create must pass its arguments in this same order.
     */
    public AutoReplyTask2(long j, Continuation continuation, WxAutoReplyConfig wxAutoReplyConfig, GeneratedReply generatedReply, String str, String str2, String str3, boolean z) {
        super(2, continuation);
        this.$matchResult = generatedReply;
        this.$config = wxAutoReplyConfig;
        this.$chatId = str;
        this.$nickname = str2;
        this.$notifyTitle = str3;
        this.$isGroupChat = z;
        this.$timestamp = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance so that state and replyText start at their defaults for each
        // launch.
        return new AutoReplyTask2(this.$timestamp, continuation, this.$config, this.$matchResult, this.$chatId, this.$nickname, this.$notifyTitle, this.$isGroupChat);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Entry point used by coroutine builders. The scope argument is only cast, and the body
        // starts at state 0 with Unit as the resume value.
        return ((AutoReplyTask2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        String content;
        Exception failure;
        // Sends that complete, at once or after resuming, go on to the stats update; any error leaves the block for the failure handling
        attempt:
        {
            switch (this.state) {
                case 0:
                    ErrorLogger.throwOnFailure(obj);
                    content = this.$matchResult.content;
                    // Blank means empty or only whitespace, for example " ". Such a reply sends
                    // nothing and records no stats of any kind.
                    if (StringsKt.isBlank(content)) {
                        // The Boolean getter is compared with TRUE, so a null setting counts as
                        // off.
                        if (Intrinsics.areEqual(this.$config.getShowNotification(), Boolean.TRUE)) {
                            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                            ClearNotifyTask clearNotifyTask = new ClearNotifyTask(this.$notifyTitle, null);
                            // The state is set before the call so that a resume after suspension
                            // lands in case 1.
                            this.state = 1;
                            if (BuildersKt.withContext(mainDispatcher, clearNotifyTask, this) == coroutineSingletons) {
                                return coroutineSingletons;
                            }
                        }
                        return unit;
                    }
                    try {
                        AutoReplyManager autoReplyManager;
                        Object result;
                        // The checks run in a fixed order. Confirm-before-send wins over persona,
                        // persona wins over TTS, and TTS wins over a plain send. For example, a
                        // persona reply with confirmation on goes to the confirm dialog.
                        if (Intrinsics.areEqual(this.$config.getRequireConfirmBeforeSend(), Boolean.TRUE)) {
                            autoReplyManager = AutoReplyManager.INSTANCE;
                            String n = this.$nickname;
                            String str2 = this.$notifyTitle;
                            // The content is saved to the field so that cases 2 to 5 can recover
                            // it after resuming.
                            this.replyText = content;
                            this.state = 2;
                            autoReplyManager.getClass();
                            result = BuildersKt.withContext(Dispatchers.getMain(), new ConfirmDialogCoroutine(this.$config, str2, this.$chatId, n, this.$matchResult, null), this);
                        } else if (this.$matchResult.isPersona) {
                            WxPersonaReplyContext wxPersonaReplyContext = new WxPersonaReplyContext(this.$chatId, this.$nickname, this.$config, this.$matchResult.sourceMessage, this.$isGroupChat);
                            // The persona plan is built from the chat context plus the content,
                            // then run on the IO dispatcher.
                            WxPersonaReplyPlan personaReplyPlanCreatePersonaPlan = ErrorLogger.createPersonaPlan(wxPersonaReplyContext, content);
                            autoReplyManager = AutoReplyManager.INSTANCE;
                            String n2 = this.$nickname;
                            String str3 = this.$notifyTitle;
                            this.replyText = content;
                            this.state = 3;
                            autoReplyManager.getClass();
                            result = BuildersKt.withContext(Dispatchers.getIO(), new ProactiveSendLoop(personaReplyPlanCreatePersonaPlan, this.$chatId, n2, this.$config, str3, null), this);
                        } else if (Intrinsics.areEqual(this.$config.getEnableTTS(), Boolean.TRUE)) {
                            autoReplyManager = AutoReplyManager.INSTANCE;
                            String n3 = this.$nickname;
                            String str4 = this.$notifyTitle;
                            this.replyText = content;
                            this.state = 4;
                            autoReplyManager.getClass();
                            result = AutoReplyManager.sendVoiceReply(this.$chatId, n3, content, this.$config, str4, true, true, this);
                        } else {
                            autoReplyManager = AutoReplyManager.INSTANCE;
                            String n4 = this.$nickname;
                            String str5 = this.$notifyTitle;
                            this.replyText = content;
                            this.state = 5;
                            autoReplyManager.getClass();
                            result = AutoReplyManager.notifyReplyConfirm(this.$chatId, n4, content, this.$config, str5, true, this);
                        }
                        // On suspension the marker is returned, and the coroutine re-enters later
                        // at the stored state. On a direct result, control falls through to the
                        // break and then into the bookkeeping.
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        failure = e;
                        break attempt;
                    }
                    break;
                // The notification clear has finished, and a blank reply ends here without any
                // stats.
                case 1:
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                case 2:
                case 3:
                case 4:
                case 5:
                    // Restores the content from the field, since the local variable did not
                    // survive the suspension.
                    content = this.replyText;
                    try {
                        // A send that failed while suspended surfaces here and is routed to the
                        // failure path like a synchronous error.
                        ErrorLogger.throwOnFailure(obj);
                    } catch (Exception e) {
                        failure = e;
                        break attempt;
                    }
                    break;
                case 6:
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                // Any other state value means the body was resumed in a way this machine does not
                // expect.
                default:
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            try {
                ReplyRateLimiter.INSTANCE.getClass();
                // Runs only after a send completed. From here on, an exception is also handled as
                // a failed reply.
                ReplyRateLimiter.onReplySent(this.$chatId);
                GeneratedReply generatedReply3 = this.$matchResult;
                // A CLARIFY decision adds one to clarifiedByGate in the stats record for today's
                // formatted date, by loading, incrementing and saving it.
                if (generatedReply3.decisionAction == DecisionAction.CLARIFY) {
                    AutoReplyStatsManager autoReplyStatsManager = AutoReplyStatsManager.INSTANCE;
                    autoReplyStatsManager.getClass();
                    String strFormat = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats stats = AutoReplyStatsManager.loadStats(strFormat);
                    stats.setClarifiedByGate(stats.getClarifiedByGate() + 1);
                    AutoReplyStatsManager.saveStats(strFormat, stats);
                }
                // This check is independent of the CLARIFY check. A reply matching both bumps both
                // counters and loads and saves the day's stats twice.
                if (generatedReply3.inputQuality == InputQuality.SHORT_SIGNAL) {
                    AutoReplyStatsManager autoReplyStatsManager2 = AutoReplyStatsManager.INSTANCE;
                    autoReplyStatsManager2.getClass();
                    String strFormat2 = AutoReplyStatsManager.dateFormat.format(new Date());
                    AutoReplyStats stats2 = AutoReplyStatsManager.loadStats(strFormat2);
                    stats2.setEmotionSignalReplies(stats2.getEmotionSignalReplies() + 1);
                    AutoReplyStatsManager.saveStats(strFormat2, stats2);
                }
                AutoReplyStatsManager autoReplyStatsManager3 = AutoReplyStatsManager.INSTANCE;
                String nickname = this.$nickname;
                int i2 = this.$matchResult.replyModeForStats;
                Integer triggerMode = this.$config.getTriggerMode();
                // A null trigger mode is recorded as 0.
                int iIntValue = triggerMode != null ? triggerMode.intValue() : 0;
                boolean z = this.$isGroupChat;
                long j = this.$timestamp;
                boolean zIsEqual = Intrinsics.areEqual(this.$config.getEnableTTS(), Boolean.TRUE);
                // The length is counted in UTF-16 chars, so for example "你好" records 2.
                int length = content.length();
                autoReplyStatsManager3.getClass();
                // The final true marks this as a successful reply, stored with the captured
                // timestamp and TTS flag.
                AutoReplyStatsManager.recordReply(this.$chatId, nickname, i2, iIntValue, z, j, zIsEqual, length, true);
                return unit;
            } catch (Exception e) {
                failure = e;
            }
        }
        String tag = Logger.tag;
        // Logs the exception with its message appended to a fixed failure prefix.
        Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), UiHelpers.concatStrings("发送回复失败: ", failure.getMessage()), failure);
        ReplyRateLimiter replyRateLimiter = ReplyRateLimiter.INSTANCE;
        replyRateLimiter.getClass();
        // Bumps the limiter's shared counter once per failed reply.
        ReplyRateLimiter.counter++;
        System.currentTimeMillis();
        AutoReplyStatsManager autoReplyStatsManager4 = AutoReplyStatsManager.INSTANCE;
        String n5 = this.$nickname;
        int i3 = this.$matchResult.replyModeForStats;
        Integer triggerMode2 = this.$config.getTriggerMode();
        autoReplyStatsManager4.getClass();
        // A failure is recorded with timestamp 0, TTS false, length 0 and success false, whatever
        // the reply actually held.
        AutoReplyStatsManager.recordReply(this.$chatId, n5, i3, triggerMode2 != null ? triggerMode2.intValue() : 0, this.$isGroupChat, 0L, false, 0, false);
        if (Intrinsics.areEqual(this.$config.getShowNotification(), Boolean.TRUE)) {
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            ReplyFailureNotifier replyFailureNotifier = new ReplyFailureNotifier(this.$notifyTitle, failure, null);
            // Cleared because nothing after this resume needs the reply text.
            this.replyText = null;
            // Set before the call so that a resume after suspension lands in case 6 and simply
            // returns.
            this.state = 6;
            if (BuildersKt.withContext(mainDispatcher, replyFailureNotifier, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return unit;
    }
}
