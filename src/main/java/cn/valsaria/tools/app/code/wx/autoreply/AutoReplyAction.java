package cn.valsaria.tools.app.code.wx.autoreply;

/** What an auto-reply opener does: greet, or greet and ask about the sender's background. */
public enum AutoReplyAction {
    GREET_ONLY,
    GREET_AND_ASK_BACKGROUND
}
