/*
 * Immutable decision on how to answer a message: an action, a reply goal, a relation tier, a
 * reason, an optional clarifying reply and a list of things the reply must avoid. The
 * five-argument constructor leaves clarifyReply null. equals, hashCode and toString use all six
 * fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import java.util.List;

public final class WxReplyDecision {

    public final DecisionAction action;

    public final ReplyGoal replyGoal;

    public final DecisionTextConfig relationTier;

    public final String reason;

    /**
     * Null unless set through the six-argument constructor.
     */
    public final String clarifyReply;

    /**
     * Raw List; elements are not type-checked here, and the list is stored as given.
     */
    public final List mustNotDo;

    public WxReplyDecision(DecisionAction action, ReplyGoal replyGoal, DecisionTextConfig relationTier, String reason, List mustNotDo) {
        this(action, replyGoal, relationTier, reason, null, mustNotDo);
    }

    public final int hashCode() {
        // action, replyGoal, relationTier, reason and mustNotDo are dereferenced, so they must be
        // non-null; clarifyReply adds 0 when null.
        int b2 = c3.h.b((this.relationTier.hashCode() + ((this.replyGoal.hashCode() + (this.action.hashCode() * 31)) * 31)) * 31, 31, this.reason);
        String str = this.clarifyReply;
        return this.mustNotDo.hashCode() + ((b2 + (str == null ? 0 : str.hashCode())) * 31);
    }

    public WxReplyDecision(DecisionAction action, ReplyGoal replyGoal, DecisionTextConfig relationTier, String reason, String clarifyReply, List mustNotDo) {
        this.action = action;
        this.replyGoal = replyGoal;
        this.relationTier = relationTier;
        this.reason = reason;
        this.clarifyReply = clarifyReply;
        this.mustNotDo = mustNotDo;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WxReplyDecision)) {
            return false;
        }
        WxReplyDecision that = (WxReplyDecision) other;
        // action, replyGoal and relationTier are compared by reference; reason, clarifyReply and
        // mustNotDo through areEqual.
        if (this.action != that.action) {
            return false;
        }
        if (this.replyGoal != that.replyGoal) {
            return false;
        }
        if (this.relationTier != that.relationTier) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.reason, that.reason)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.clarifyReply, that.clarifyReply)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.mustNotDo, that.mustNotDo)) {
            return false;
        }
        return true;
    }

    public final String toString() {
        return "WxReplyDecision(action=" + this.action + ", replyGoal=" + this.replyGoal + ", relationTier=" + this.relationTier + ", reason=" + this.reason + ", clarifyReply=" + this.clarifyReply + ", mustNotDo=" + this.mustNotDo + ")";
    }
}
