/*
 * Describes one planned reply: the scene, a list of segments, an abort-on-new-message flag and a
 * source label. The constructor always sets source to the same fixed string, so two plans from it
 * differ only in the other three fields. equals, hashCode and toString cover all four.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import unnamed.FragmentEffects;
import runtime.Checks;
import util.ViewFactory;

import java.util.ArrayList;

/**
 * Reply plan for a persona reply.
 */
public final class WxPersonaReplyPlan {
    public final ReplyScene scene;
    /**
     * Raw ArrayList, stored as passed; its element type is not fixed here.
     */
    public final ArrayList segments;
    public final boolean abortOnNewMessage;
    public final String source;

    public WxPersonaReplyPlan(ReplyScene scene, ArrayList arrayList, boolean abortOnNewMessage) {
        String str = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        this.scene = scene;
        this.segments = arrayList;
        this.abortOnNewMessage = abortOnNewMessage;
        this.source = str;
    }

    @Override
    public final int hashCode() {
        // scene must be non-null, because its hashCode is called directly; source's hash is added
        // last.
        return this.source.hashCode() + ViewFactory.hashBoolean((this.segments.hashCode() + (this.scene.hashCode() * 31)) * 31, 31, this.abortOnNewMessage);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WxPersonaReplyPlan(scene=");
        sb.append(this.scene);
        sb.append(", segments=");
        sb.append(this.segments);
        sb.append(", abortOnNewMessage=");
        sb.append(this.abortOnNewMessage);
        sb.append(", source=");
        return FragmentEffects.appendTwoStrings(sb, this.source, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WxPersonaReplyPlan)) return false;
        WxPersonaReplyPlan wxPersonaReplyPlan = (WxPersonaReplyPlan) obj;
        // scene is compared by reference; segments and source go through Checks.areEqual.
        if (this.scene != wxPersonaReplyPlan.scene) return false;
        if (!Checks.areEqual(this.segments, wxPersonaReplyPlan.segments)) return false;
        if (this.abortOnNewMessage != wxPersonaReplyPlan.abortOnNewMessage) return false;
        return Checks.areEqual(this.source, wxPersonaReplyPlan.source);
    }
}
