/*
 * Bundles the message analysis, the reply decision, the memory and runtime persona state, an
 * optional DraftRequest and the source message text for one persona reply. The constructor only
 * stores references. equals and hashCode combine all six parts, so two bundles match only when
 * every part matches.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import runtime.Checks;

import cn.valsaria.tools.agent.model.DraftRequest;

public final class WxPreparedPersonaReply {

    public final WxIncomingMessageAnalysis analysis;

    public final WxReplyDecision decision;

    public final PersonaMemoryState memoryState;

    public final PersonaRuntimeState runtimeState;

    /**
     * May be null; hashCode counts a null request as 0.
     */
    public final DraftRequest request;

    public final String sourceMessage;

    public WxPreparedPersonaReply(WxIncomingMessageAnalysis wxIncomingMessageAnalysis, WxReplyDecision wxReplyDecision, PersonaMemoryState personaMemoryState, PersonaRuntimeState personaRuntimeState, DraftRequest draftRequest, String sourceMessage) {
        this.analysis = wxIncomingMessageAnalysis;
        this.decision = wxReplyDecision;
        this.memoryState = personaMemoryState;
        this.runtimeState = personaRuntimeState;
        this.request = draftRequest;
        this.sourceMessage = sourceMessage;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WxPreparedPersonaReply)) {
            return false;
        }
        WxPreparedPersonaReply wxPreparedPersonaReply = (WxPreparedPersonaReply) obj;
        // runtimeState carries its creation time, so bundles built around separately created
        // runtime states are equal only if those states also share the same millisecond.
        return Checks.areEqual(this.analysis, wxPreparedPersonaReply.analysis) && Checks.areEqual(this.decision, wxPreparedPersonaReply.decision) && Checks.areEqual(this.memoryState, wxPreparedPersonaReply.memoryState) && Checks.areEqual(this.runtimeState, wxPreparedPersonaReply.runtimeState) && Checks.areEqual(this.request, wxPreparedPersonaReply.request) && Checks.areEqual(this.sourceMessage, wxPreparedPersonaReply.sourceMessage);
    }

    public final int hashCode() {
        // The hash is ((((analysis * 31 + decision) * 31 + memoryState) * 31 + runtimeState) * 31
        // + request) * 31 + sourceMessage, where each term is that field's hash. Only request and
        // sourceMessage may be null, and each counts as 0 when it is.
        int hashCode = (this.runtimeState.hashCode() + ((this.memoryState.hashCode() + ((this.decision.hashCode() + (this.analysis.hashCode() * 31)) * 31)) * 31)) * 31;
        DraftRequest draftRequest = this.request;
        int hashCode2 = (hashCode + (draftRequest == null ? 0 : draftRequest.hashCode())) * 31;
        String str = this.sourceMessage;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        return "WxPreparedPersonaReply(analysis=" + this.analysis + ", decision=" + this.decision + ", memoryState=" + this.memoryState + ", runtimeState=" + this.runtimeState + ", request=" + this.request + ", sourceMessage=" + this.sourceMessage + ")";
    }
}
