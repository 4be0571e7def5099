package cn.valsaria.tools.app.code.wx.autoreply;

/** The kind of a WeChat message an auto-reply handles. */
public enum WxMessageType {
    NATIVE,
    FILE,
    IMAGE,
    VOICE,
    EMOJI,
    VIDEO
}
