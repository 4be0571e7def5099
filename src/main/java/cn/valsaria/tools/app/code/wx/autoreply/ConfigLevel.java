package cn.valsaria.tools.app.code.wx.autoreply;

/** Where an auto-reply config applies. */
public enum ConfigLevel {
    GLOBAL
}
