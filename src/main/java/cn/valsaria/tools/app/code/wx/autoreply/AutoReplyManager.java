/*
 * Runs one proactive auto-reply for a chat as a coroutine state machine: it resolves the chat's
 * WxAutoReplyConfig, lets ProactiveReplyPolicy veto it, picks a display name, fetches a draft on
 * the IO dispatcher, then dispatches the reply or shows a notification on the main dispatcher.
 * Between suspensions, processAutoReply keeps its locals in a ReplyFlowContinuation, whose label
 * records which withContext call it resumes from. getScope lazily builds a main-thread scope
 * backed by a supervisor job, and start launches ProactiveReplyLoop in it once. notifyReplyConfirm
 * and sendVoiceReply only move work onto the main or IO dispatcher.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import app.contact.SizeLimitedMap;
import app.contact.ContactRepository;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AutoReplyManager {
    /**
     * Rebuilt by getScope whenever it is null or its Job is no longer active.
     */
    public static CoroutineScope scope;

    /**
     * Volatile so the unlocked fast check in start sees a true that was written inside the
     * synchronized block.
     */
    public static volatile boolean started;

    public static long lastTimeMillis;

    public static final String logTag;

    public static final AutoReplyManager INSTANCE;

    /**
     * Wrapped with Collections.synchronizedMap, so single calls are synchronized but iterating
     * over it still needs a lock on the map.
     */
    public static final Map replyCache;

    static {
        String string = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        logTag = string;
        AutoReplyManager autoReplyManager = new AutoReplyManager();
        INSTANCE = autoReplyManager;
        Map synchronizedMap = Collections.synchronizedMap(new SizeLimitedMap(500, 0.75f, true, 11));
        replyCache = synchronizedMap;
    }

    /**
     * Compiled form of a suspend function: it returns COROUTINE_SUSPENDED when a withContext call
     * suspends and is entered again with the same continuation on resume. It returns Unit when the
     * policy refuses, when the user is chatting with this contact and the config disables replies
     * then, or when the flow finishes.
     */
    public static Object processAutoReply(AutoReplyManager autoReplyManager, String str, ContinuationImpl continuation) {
        String chatId = str;
        ReplyFlowContinuation replyFlowContinuation;
        resume: {
            if (continuation instanceof ReplyFlowContinuation) {
                replyFlowContinuation = (ReplyFlowContinuation) continuation;
                int i = replyFlowContinuation.label;
                // A set sign bit marks a resume of a continuation this method created, so the bit
                // is cleared and the saved state reused; otherwise a fresh continuation wraps the
                // caller's.
                if ((i & Integer.MIN_VALUE) != 0) {
                    replyFlowContinuation.label = i - Integer.MIN_VALUE;
                    break resume;
                }
            }
            replyFlowContinuation = new ReplyFlowContinuation(autoReplyManager, continuation);
        }
        Object result = replyFlowContinuation.result;
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = replyFlowContinuation.label;
        Unit unit = Unit.INSTANCE;
        String notifyId;
        String displayName;
        WxAutoReplyConfig wxAutoReplyConfig;
        fetched: {
            if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        // States 3 and 4 are the final notification or dispatch calls, so resuming
                        // there only rethrows a failure and ends.
                        if (i2 != 3 && i2 != 4) {
                            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}));
                        }
                        ErrorLogger.throwOnFailure(result);
                        return unit;
                    }
                    // State 2 resumes after the draft fetch; fields are read in the layout written
                    // before that call, which differs from the state 1 layout (apiKey holds
                    // notifyId here but displayName there).
                    notifyId = replyFlowContinuation.apiKey;
                    displayName = (String) replyFlowContinuation.current;
                    wxAutoReplyConfig = (WxAutoReplyConfig) replyFlowContinuation.turns;
                    chatId = (String) replyFlowContinuation.items;
                    ErrorLogger.throwOnFailure(result);
                    break fetched;
                }
                // State 1 resumes after the start notification and falls through to the draft
                // fetch with the locals restored.
                notifyId = replyFlowContinuation.accountName;
                displayName = replyFlowContinuation.apiKey;
                wxAutoReplyConfig = (WxAutoReplyConfig) replyFlowContinuation.current;
                chatId = (String) replyFlowContinuation.turns;
                ErrorLogger.throwOnFailure(result);
            } else {
                ErrorLogger.throwOnFailure(result);
                AutoReplyStore2 autoReplyStore2 = AutoReplyStore2.INSTANCE;
                autoReplyStore2.getClass();
                wxAutoReplyConfig = AutoReplyStore2.resolveConfig(str);
                if (!ProactiveReplyPolicy.evaluate(str, wxAutoReplyConfig).allowed) {
                    return unit;
                }
                Boolean disableAutoReplyWhenChatting = wxAutoReplyConfig.getDisableAutoReplyWhenChatting();
                Boolean bool = Boolean.TRUE;
                // Skip while the user is chatting with this contact, if so configured
                if (Intrinsics.areEqual(disableAutoReplyWhenChatting, bool)
                        && (com.bumptech.glide.d_2.g ? com.bumptech.glide.d_2.f.equals(str) : false)) {
                    return unit;
                }
                ContactRepository contactRepository = ContactRepository.INSTANCE;
                contactRepository.getClass();
                // The display name falls back from remark to nickname to the raw chat id; a
                // contact with a blank remark and nickname "Ann" shows as "Ann".
                JsonWeiChatInfo contact = ContactRepository.getContact(str);
                displayName = contact.getConRemark();
                if (kotlin.text.StringsKt.isBlank(displayName)) {
                    displayName = contact.getNickname();
                }
                if (kotlin.text.StringsKt.isBlank(displayName)) {
                    displayName = chatId;
                }
                // The same id goes to the start notification, the reply dispatch and the
                // empty-draft notification, so all three tasks get one key.
                notifyId = "proactive_" + str;
                if (Intrinsics.areEqual(wxAutoReplyConfig.getShowNotification(), bool)) {
                    NotifyActiveMessageTask notifyActiveMessageTask = new NotifyActiveMessageTask(displayName, notifyId, null);
                    // Locals are saved into the continuation before suspending so state 1 can
                    // restore them.
                    replyFlowContinuation.items = autoReplyManager;
                    replyFlowContinuation.turns = str;
                    replyFlowContinuation.current = wxAutoReplyConfig;
                    replyFlowContinuation.apiKey = displayName;
                    replyFlowContinuation.accountName = notifyId;
                    replyFlowContinuation.label = 1;
                    if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), notifyActiveMessageTask, replyFlowContinuation) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
            }
            // Reached directly from state 0 or after resuming state 1; the fetch result arrives
            // either as the direct return value or through state 2.
            replyFlowContinuation.items = chatId;
            replyFlowContinuation.turns = wxAutoReplyConfig;
            replyFlowContinuation.current = displayName;
            replyFlowContinuation.apiKey = notifyId;
            // State 2 reads nothing from accountName, so it is cleared to drop its reference.
            replyFlowContinuation.accountName = null;
            replyFlowContinuation.label = 2;
            result = kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getIO(), new ProactiveDraftFetcher(chatId, null), replyFlowContinuation);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        String reply = (String) result;
        // A null or blank draft sends nothing; only the notification path runs, and only when
        // notifications are enabled.
        if (reply != null && !kotlin.text.StringsKt.isBlank(reply)) {
            ReplyDispatchTask replyDispatchTask = new ReplyDispatchTask(wxAutoReplyConfig, chatId, displayName, reply, notifyId, null);
            // Saved locals are cleared because states 3 and 4 restore none of them.
            replyFlowContinuation.items = null;
            replyFlowContinuation.turns = null;
            replyFlowContinuation.current = null;
            replyFlowContinuation.apiKey = null;
            replyFlowContinuation.label = 4;
            if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), replyDispatchTask, replyFlowContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (Intrinsics.areEqual(wxAutoReplyConfig.getShowNotification(), Boolean.TRUE)) {
            ShowNotifyTask showNotifyTask = new ShowNotifyTask(notifyId, null);
            replyFlowContinuation.items = null;
            replyFlowContinuation.turns = null;
            replyFlowContinuation.current = null;
            replyFlowContinuation.apiKey = null;
            replyFlowContinuation.label = 3;
            if (kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), showNotifyTask, replyFlowContinuation) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return unit;
    }

    /**
     * A scope whose context has no Job counts as active and is reused; a cancelled or completed
     * one is replaced by a new Main-plus-supervisor scope, so one failing child does not cancel
     * the others.
     */
    public static CoroutineScope getScope() {
        CoroutineScope current = scope;
        if (current != null) {
            Job job = (Job) current.getCoroutineContext().get(Job.Key);
            if (job != null ? job.isActive() : true) {
                return scope;
            }
        }
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        kotlinx.coroutines.CompletableJob supervisor = coroutines.CoroutineLauncher.supervisorJob();
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ErrorLogger.combineContext(mainDispatcher, supervisor));
        return scope;
    }

    /**
     * Runs ReplySuccessNotifier on the main dispatcher with the arguments reordered for its
     * constructor; any result other than the suspend marker is replaced by Unit.
     */
    public static Object notifyReplyConfirm(String str, String str2, String str3, WxAutoReplyConfig wxAutoReplyConfig, String str4, boolean z, SuspendLambda continuation) {
        Object s = kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getMain(), new ReplySuccessNotifier(wxAutoReplyConfig, str4, str, str3, z, str2, null), continuation);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : Unit.INSTANCE;
    }

    /**
     * Runs VoiceReplyCoroutine on the IO dispatcher: str, str2, str3 and str4 become its $message,
     * $replyContent, $userId and $chatName, z its $useNotificationContent and z2 its
     * $voiceRetryLast.
     */
    public static Object sendVoiceReply(String str, String str2, String str3, WxAutoReplyConfig wxAutoReplyConfig, String str4, boolean z, boolean z2, SuspendLambda continuation) {
        Object s = kotlinx.coroutines.BuildersKt.withContext(Dispatchers.getIO(), new VoiceReplyCoroutine(wxAutoReplyConfig, str3, z, str2, z2, str, str4, null), continuation);
        return s == CoroutineSingletons.COROUTINE_SUSPENDED ? s : Unit.INSTANCE;
    }

    /**
     * Double-checked: the volatile read skips locking once started, and the recheck inside the
     * lock keeps two racing callers from launching the loop twice.
     */
    public final void start() {
        if (started) {
            return;
        }
        synchronized (this) {
            if (!started) {
                started = true;
                CoroutineScope scope2 = getScope();
                coroutines.CoroutineLauncher.launch(scope2, null, new ProactiveReplyLoop(2, null), 3);
            }
        }
    }
}
