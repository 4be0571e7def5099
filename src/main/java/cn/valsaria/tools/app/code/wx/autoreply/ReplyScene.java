package cn.valsaria.tools.app.code.wx.autoreply;

/** The chat a persona reply plan is for. */
public enum ReplyScene {
    PRIVATE,
    GROUP
}
