/*
 * Bundles the inputs for one reply turn: the contact's user name and nickname, the incoming text,
 * whether the chat is a group, and the configuration in force. The only constructor always sets
 * isProactive to false, so every context built here is a reply to a received message. equals,
 * hashCode and toString include all six fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import runtime.Checks;
import util.ViewFactory;

/**
 * Runtime context for a single persona reply turn.
 */
public final class WxPersonaReplyContext {
    public final String userName;
    public final String nickname;
    /**
     * May be null; hashCode counts null as 0.
     */
    public final String incomingMessage;
    public final boolean isGroup;
    public final WxAutoReplyConfig effectiveConfig;
    public final boolean isProactive;

    /**
     * The parameter order differs from the field order: the config comes third, before the message
     * and the group flag.
     */
    public WxPersonaReplyContext(String userName, String nickname, WxAutoReplyConfig effectiveConfig, String incomingMessage, boolean isGroup) {
        this.userName = userName;
        this.nickname = nickname;
        this.incomingMessage = incomingMessage;
        this.isGroup = isGroup;
        this.effectiveConfig = effectiveConfig;
        this.isProactive = false;
    }

    @Override
    public final int hashCode() {
        int hash = ViewFactory.hashString(this.userName.hashCode() * 31, 31, this.nickname);
        String message = this.incomingMessage;
        // userName and effectiveConfig must be non-null, because their hashCode is called
        // directly; isProactive is added last.
        return Boolean.hashCode(this.isProactive) + ((this.effectiveConfig.hashCode() + ViewFactory.hashBoolean((hash + (message == null ? 0 : message.hashCode())) * 31, 31, this.isGroup)) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WxPersonaReplyContext)) {
            return false;
        }
        WxPersonaReplyContext wxPersonaReplyContext = (WxPersonaReplyContext) obj;
        if (!Checks.areEqual(this.userName, wxPersonaReplyContext.userName)) {
            return false;
        }
        if (!Checks.areEqual(this.nickname, wxPersonaReplyContext.nickname)) {
            return false;
        }
        if (!Checks.areEqual(this.incomingMessage, wxPersonaReplyContext.incomingMessage)) {
            return false;
        }
        if (this.isGroup != wxPersonaReplyContext.isGroup) {
            return false;
        }
        if (!Checks.areEqual(this.effectiveConfig, wxPersonaReplyContext.effectiveConfig)) {
            return false;
        }
        return this.isProactive == wxPersonaReplyContext.isProactive;
    }

    @Override
    public final String toString() {
        return "WxPersonaReplyContext(userName=" + this.userName + ", nickname=" + this.nickname + ", incomingMessage=" + this.incomingMessage + ", isGroup=" + this.isGroup + ", effectiveConfig=" + this.effectiveConfig + ", isProactive=" + this.isProactive + ")";
    }
}
