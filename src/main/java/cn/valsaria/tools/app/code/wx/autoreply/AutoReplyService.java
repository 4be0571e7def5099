package cn.valsaria.tools.app.code.wx.autoreply;

import android.app.Activity;

import app.agent.CandidateRepository;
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
    public static final AutoReplyService INSTANCE;
    public static final n3.d_2 scope;

    static {
        AutoReplyService service = new AutoReplyService();
        INSTANCE = service;
        p3.d_2 coroutineContext = l3.z_2.a;
        m3.c coroutineDispatcher = n3.n_2.a;
        l3.d0_2 job = l3.t_2.b();
        coroutineDispatcher.getClass();
        scope = l3.t_2.a(ErrorLogger.combineContext(coroutineDispatcher, job));
    }

    public static boolean isAutoReplyAllowed(String userName) {
        boolean isAutoReplyAllowed = false;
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
        if (!c3.j_2.a(config.getQuickReplyEnabled(), Boolean.FALSE)) {
            isAutoReplyAllowed = true;
        }
        return isAutoReplyAllowed;
    }

    public static void showReplyConfirm(Activity activity, QuickReplyPayload payload) {
        if (!isAutoReplyAllowed(payload.userName)) {
            byte[] bArr = {};
            byte[] bArr2 = {};
            TipView.holder.show(com.bumptech.glide.c.t(bArr, bArr2));
            return;
        }
        WxReplyConfirmDialog dialog = new WxReplyConfirmDialog(activity)
            .setPayload(payload.userName, payload.nickname, payload.sourceMessage, payload.preferVoice);
        dialog.show();
        l3.t_2.l(scope, null, new ReplyDialogCoroutine(dialog, payload, null), 3);
    }

    public final Object requestDraftContent(QuickReplyPayload quickReplyPayload, U2.c continuation) {
        ReplyDraftContinuation replyDraftContinuation;
        resolve:
        {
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
        Object obj = replyDraftContinuation.result;
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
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
            DraftRequest draftRequest = new DraftRequest(decoded, str, str, quickReplyPayload.sourceMessage, triggerContext, null, null, agentConfig, 96, null);
            AutoReplyStore2 instance2 = AutoReplyStore2.INSTANCE;
            instance2.getClass();
            WxAutoReplyConfig replyConfig = AutoReplyStore2.resolveConfig(quickReplyPayload.userName);
            replyDraftContinuation.label = 1;
            instance.getClass();
            obj = l3.t_2.s(l3.z_2.b, new ReplyContextLoader(draftRequest, replyConfig, null), replyDraftContinuation);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        DraftRequest param = (DraftRequest) obj;
        CandidateRepository repository = CandidateRepository.INSTANCE;
        replyDraftContinuation.label = 2;
        repository.ensureReady();
        obj = ((DraftEngine) CandidateRepository.draftEngine.a()).generateDraft(param, replyDraftContinuation);
        if (obj == coroutineSingletons) {
            return coroutineSingletons;
        }
        return ((DraftResult) obj).getContent();
    }
}
