package cn.valsaria.tools.app.code.wx.autoreply;

/** How a reply segment is sent. */
public enum SendType {
    TEXT,
    VOICE
}
