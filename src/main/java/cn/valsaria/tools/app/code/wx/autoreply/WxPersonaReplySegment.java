/*
 * Immutable piece of a persona reply: its text, how it is sent, a delay in milliseconds and a
 * reason, with value equality over all four.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import runtime.Checks;
import runtime.Hashing;

public final class WxPersonaReplySegment {
    public final String content;
    public final SendType sendType;
    public final long delayMs;
    public final String reason;

    public WxPersonaReplySegment(String content, SendType sendType, long delayMs, String reason) {
        this.content = content;
        this.sendType = sendType;
        this.delayMs = delayMs;
        this.reason = reason;
    }

    /**
     * Hashes content, then sendType, multiplying by 31 at each step, mixes in delayMs through
     * Hashing.hashLong, and adds reason's hash last. content, sendType and reason must be
     * non-null, because their hashCode is called directly.
     */
    public final int hashCode() {
        return this.reason.hashCode() + Hashing.hashLong(this.delayMs, (this.sendType.hashCode() + (this.content.hashCode() * 31)) * 31, 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WxPersonaReplySegment)) {
            return false;
        }
        WxPersonaReplySegment wxPersonaReplySegment = (WxPersonaReplySegment) obj;
        return Checks.areEqual(this.content, wxPersonaReplySegment.content) && this.sendType == wxPersonaReplySegment.sendType && this.delayMs == wxPersonaReplySegment.delayMs && Checks.areEqual(this.reason, wxPersonaReplySegment.reason);
    }

    public final String toString() {
        return "WxPersonaReplySegment(content=" + this.content + ", sendType=" + this.sendType + ", delayMs=" + this.delayMs + ", reason=" + this.reason + ")";
    }
}
