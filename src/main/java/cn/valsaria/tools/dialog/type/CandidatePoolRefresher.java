/*
 * Coroutine body that reloads the context candidate list for one session and model, then stores it
 * in the settings dialog's state. On first entry it reads the current agent config and suspends
 * while ContextCandidateFetcher runs on the dispatcher taken from Dispatchers.b. On resume it
 * builds a cache key from session, model, context window and policy signature. It then saves the
 * list and key, clears the manual selection, refreshes the count hint and rows, and shows a tip
 * with the number of candidates.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import app.ui.theme.TipView;
import unnamed.FragmentEffects;

import java.util.List;

public final class CandidatePoolRefresher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Config snapshot kept across the suspension, so the resumed step builds its key from the same
     * config the fetch used.
     */
    public AgentConfig agentConfig;
    public final WxContextCandidatePickerDialog dialog;

    public final String sessionId;
    /**
     * State index: 0 means first run and 1 means resumed after the fetch; any other value throws.
     */
    public int label;

    public final String modelName;

    public CandidatePoolRefresher(WxContextCandidatePickerDialog wxContextCandidatePickerDialog, String str, String str2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = wxContextCandidatePickerDialog;
        this.sessionId = str;
        this.modelName = str2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A fresh instance starts with label 0 and copies only the captured session, model and
        // dialog.
        return new CandidatePoolRefresher(this.dialog, this.sessionId, this.modelName, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CandidatePoolRefresher) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        AgentConfig agentConfig = null;
        String str = this.modelName;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Resumed path: restore the config saved before suspending, since the local variable
            // did not survive the return.
            agentConfig = this.agentConfig;
            ErrorLogger.throwOnFailure(obj);
        } else {
            ErrorLogger.throwOnFailure(obj);
            // The config is read once and shared by the fetch and the cache key, so the key
            // describes the same settings as the list.
            AgentConfig agentConfig2 = this.dialog.sink.currentConfig();
            kotlinx.coroutines.CoroutineDispatcher dispatcher = coroutines.Dispatchers.b;
            ContextCandidateFetcher contextCandidateFetcher = new ContextCandidateFetcher(this.sessionId, str, agentConfig2, null);
            // Both fields are saved before withContext because this method may return
            // COROUTINE_SUSPENDED and be re-entered later with label 1.
            this.agentConfig = agentConfig2;
            this.label = 1;
            obj = kotlinx.coroutines.BuildersKt.withContext(dispatcher, contextCandidateFetcher, this);
            // Suspended: hand the marker back to the caller; the list arrives as obj on re-entry.
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
            agentConfig = agentConfig2;
        }
        // obj is the value ContextCandidateFetcher returned, or the value passed on resumption.
        List list = (List) obj;
        int contextWindow = agentConfig.getContextWindow();
        String signature = agentConfig.resolvedContextPolicy().signature();
        StringBuilder sb = new StringBuilder();
        sb.append(this.sessionId);
        sb.append('|');
        sb.append(str);
        sb.append('|');
        sb.append(contextWindow);
        // For session "s1", model "m" and window 8000, the builder holds "s1|m|8000" before "|"
        // and the signature are passed to appendTwoStrings.
        String str2 = FragmentEffects.appendTwoStrings(sb, "|", signature);
        AgentSettingsDialog agentSettingsDialog = this.dialog.sink;
        agentSettingsDialog.candidatePool = list;
        agentSettingsDialog.cachedCandidateKey = str2;
        // Clearing the manual selection keeps a choice made against the old pool from carrying
        // over to the new one.
        agentSettingsDialog.manualSelectionState = null;
        // The hint and rows are redrawn only after the pool and key are stored, so they read the
        // new data.
        this.dialog.refreshCountHint();
        this.dialog.renderRows();
        TipView.holder.show("" + list.size() + " 条候选上下文");
        return kotlin.Unit.INSTANCE;
    }
}
