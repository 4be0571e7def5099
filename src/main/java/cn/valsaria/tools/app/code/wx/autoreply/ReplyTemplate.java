package cn.valsaria.tools.app.code.wx.autoreply;

/** The preset an auto-reply config starts from. */
public enum ReplyTemplate {
    CUSTOMER_SERVICE,
    FRIEND_MODE,
    MARKETING_MODE,
    KEYWORD_ONLY,
    AI_SMART,
    VOICE_REPLY
}
