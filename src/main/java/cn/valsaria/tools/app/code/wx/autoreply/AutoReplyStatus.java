package cn.valsaria.tools.app.code.wx.autoreply;

/** Who answers a chat: the auto-reply, the user who took it over, or nobody. */
public enum AutoReplyStatus {
    AUTO_REPLY,
    MANUAL_TAKEOVER,
    DISABLED
}
