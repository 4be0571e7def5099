/*
 * Immutable data for one quick reply: the contact's user name, nickname, the message being
 * answered, and whether voice is preferred. showReplyConfirm checks userName and passes all four
 * values to the dialog. requestDraftContent reads userName and sourceMessage.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

public final class QuickReplyPayload {

    public final String userName;

    public final String nickname;

    public final String sourceMessage;

    public final boolean preferVoice;

    public QuickReplyPayload(String userName, String nickname, String sourceMessage, boolean preferVoice) {
        this.userName = userName;
        this.nickname = nickname;
        this.sourceMessage = sourceMessage;
        this.preferVoice = preferVoice;
    }

    public final int hashCode() {
        // userName is dereferenced directly, so it must be non-null. The preferVoice hash is added
        // last without another multiplication by 31.
        return Boolean.hashCode(this.preferVoice) + c3.h.b(c3.h.b(this.userName.hashCode() * 31, 31, this.nickname), 31, this.sourceMessage);
    }

    /**
     * All four fields must match; the strings are compared with areEqual.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuickReplyPayload)) {
            return false;
        }
        QuickReplyPayload that = (QuickReplyPayload) other;
        if (!runtime.Checks.areEqual(this.userName, that.userName)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.nickname, that.nickname)) {
            return false;
        }
        if (!runtime.Checks.areEqual(this.sourceMessage, that.sourceMessage)) {
            return false;
        }
        return this.preferVoice == that.preferVoice;
    }

    public final String toString() {
        return "QuickReplyPayload(userName=" + this.userName + ", nickname=" + this.nickname + ", sourceMessage=" + this.sourceMessage + ", preferVoice=" + this.preferVoice + ")";
    }
}
