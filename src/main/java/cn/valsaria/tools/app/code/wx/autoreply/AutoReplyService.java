/*
 * Decides whether a contact may get a manual quick reply, and produces the draft for one.
 * isAutoReplyAllowed passes only when AppUtils.checkClassLoaded() succeeds, the id is not a group,
 * and the contact's quickReplyEnabled is not exactly Boolean.FALSE. showReplyConfirm shows a
 * WxReplyConfirmDialog and launches ReplyDialogCoroutine on the shared scope; that coroutine's
 * draft path ends in requestDraftContent. requestDraftContent is a suspending state machine. It
 * builds a DraftRequest, enriches it through ReplyContextLoader on Dispatchers.b, passes it to the
 * DraftEngine and returns the draft text.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import android.app.Activity;

import repository.CandidateRepository;
import app.contact.ContactRepository;
import app.ui.theme.AppUtils;
import app.ui.theme.TipView;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.DraftResult;
import cn.valsaria.tools.agent.model.TriggerContext;
import cn.valsaria.tools.agent.runtime.DraftEngine;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.type.WxReplyConfirmDialog;

public final class AutoReplyService {
    /**
     * Singleton built in the static block; requestDraftContent is an instance method reached
     * through it.
     */
    public static final AutoReplyService INSTANCE;
    /**
     * Shared scope for dialog coroutines, built once from the main dispatcher combined with the
     * job from CoroutineLauncher.supervisorJob().
     */
    public static final kotlinx.coroutines.CoroutineScope scope;

    static {
        AutoReplyService service = new AutoReplyService();
        INSTANCE = service;
        kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher coroutineDispatcher = loader.MainDispatcherLoader.a;
        kotlinx.coroutines.CompletableJob job = coroutines.CoroutineLauncher.supervisorJob();
        // getClass() throws NullPointerException here if the dispatcher is null, before the scope
        // is built from it.
        coroutineDispatcher.getClass();
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ErrorLogger.combineContext(coroutineDispatcher, job));
    }

    /**
     * Example: quickReplyEnabled null or TRUE gives true, FALSE gives false; a group id gives
     * false whatever its config.
     */
    public static boolean isAutoReplyAllowed(String userName) {
        boolean isAutoReplyAllowed = false;
        // When this check fails, the method returns false before any repository or store is read.
        if (!AppUtils.checkClassLoaded()) {
            return false;
        }
        ContactRepository repository = ContactRepository.INSTANCE;
        repository.getClass();
        if (ContactRepository.isGroupId(userName)) {
            return false;
        }
        AutoReplyStore2 autoReplyStore2 = AutoReplyStore2.INSTANCE;
        autoReplyStore2.getClass();
        WxAutoReplyConfig config = AutoReplyStore2.resolveConfig(userName);
        // Only an explicit FALSE blocks, so a config that never set the flag still allows replies.
        if (!runtime.Checks.areEqual(config.getQuickReplyEnabled(), Boolean.FALSE)) {
            isAutoReplyAllowed = true;
        }
        return isAutoReplyAllowed;
    }

    /**
     * Must run where activity can show a dialog; when replies are not allowed, it only shows a tip
     * and returns, with no dialog and no coroutine.
     */
    public static void showReplyConfirm(Activity activity, QuickReplyPayload payload) {
        if (!isAutoReplyAllowed(payload.userName)) {
            byte[] bArr = {};
            byte[] bArr2 = {};
            TipView.holder.show(com.bumptech.glide.c.t(bArr, bArr2));
            return;
        }
        WxReplyConfirmDialog dialog = new WxReplyConfirmDialog(activity)
            .setPayload(payload.userName, payload.nickname, payload.sourceMessage, payload.preferVoice);
        // The dialog is shown before the launch because the launched coroutine calls
        // loadInitialDraft on this same dialog.
        dialog.show();
        coroutines.CoroutineLauncher.launch(scope, null, new ReplyDialogCoroutine(dialog, payload, null), 3);
    }

    /**
     * Label 0 builds the request and suspends in withContext; label 1 resumes with the loaded
     * DraftRequest and suspends in generateDraft; label 2 resumes with the DraftResult. Any other
     * label throws IllegalStateException.
     */
    public final Object requestDraftContent(QuickReplyPayload quickReplyPayload, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        ReplyDraftContinuation replyDraftContinuation;
        resolve:
        {
            // A resume through ReplyDraftContinuation sets the sign bit, so this frame is reused
            // with the bit cleared. Example: 0x80000002 minus MIN_VALUE is 2. Without that flag, a
            // new frame wraps the caller's continuation.
            if (continuation instanceof ReplyDraftContinuation) {
                ReplyDraftContinuation existing = (ReplyDraftContinuation) continuation;
                int i = existing.label;
                if ((i & Integer.MIN_VALUE) != 0) {
                    existing.label = i - Integer.MIN_VALUE;
                    replyDraftContinuation = existing;
                    break resolve;
                }
            }
            replyDraftContinuation = new ReplyDraftContinuation(this, continuation);
        }
        // result holds whatever the last suspension resumed with; it is unused on the first entry.
        Object obj = replyDraftContinuation.result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i2 = replyDraftContinuation.label;
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    byte[] bArr = {};
                    byte[] bArr2 = {};
                    throw new IllegalStateException(com.bumptech.glide.c.t(bArr, bArr2));
                }
                ErrorLogger.throwOnFailure(obj);
                return ((DraftResult) obj).getContent();
            }
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            // First entry: the request uses the user name for two fields, a Manual trigger, empty
            // extra list and map, and an agent config built for this user.
            ReplyDrafter instance = ReplyDrafter.INSTANCE;
            byte[] bArr3 = {};
            byte[] bArr4 = {};
            String decoded = com.bumptech.glide.c.t(bArr3, bArr4);
            String str = quickReplyPayload.userName;
            byte[] bArr5 = {};
            byte[] bArr6 = {};
            TriggerContext.Manual triggerContext = new TriggerContext.Manual(com.bumptech.glide.c.t(bArr5, bArr6));
            CandidateRepository repository2 = CandidateRepository.INSTANCE;
            byte[] bArr7 = {};
            byte[] bArr8 = {};
            AgentConfig agentConfig = repository2.buildAgentConfig(com.bumptech.glide.c.t(bArr7, bArr8), quickReplyPayload.userName);
            DraftRequest draftRequest = new DraftRequest(decoded, str, str, quickReplyPayload.sourceMessage, triggerContext, kotlin.collections.EmptyList.INSTANCE, collections.EmptyMap.INSTANCE, agentConfig);
            AutoReplyStore2 instance2 = AutoReplyStore2.INSTANCE;
            instance2.getClass();
            // Config is read again at draft time, so it reflects the store now, not at the moment
            // the dialog opened.
            WxAutoReplyConfig replyConfig = AutoReplyStore2.resolveConfig(quickReplyPayload.userName);
            // The label is set before suspending so that a resume lands in the label-1 branch with
            // the loaded request.
            replyDraftContinuation.label = 1;
            instance.getClass();
            obj = kotlinx.coroutines.BuildersKt.withContext(coroutines.Dispatchers.b, new ReplyContextLoader(draftRequest, replyConfig, null), replyDraftContinuation);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The fresh run without suspension and the label-1 resume both arrive here with obj
        // holding the DraftRequest built by ReplyContextLoader.
        DraftRequest param = (DraftRequest) obj;
        CandidateRepository repository = CandidateRepository.INSTANCE;
        replyDraftContinuation.label = 2;
        // ensureReady() runs before draftEngine's value is read, and label is already 2 so that a
        // suspended generateDraft resumes into the label-2 branch.
        repository.ensureReady();
        obj = ((DraftEngine) CandidateRepository.draftEngine.getValue()).generateDraft(param, replyDraftContinuation);
        if (obj == coroutineSingletons) {
            return coroutineSingletons;
        }
        return ((DraftResult) obj).getContent();
    }
}
