package cn.valsaria.tools.app.code.wechat;

import app.contact.CloseFriendCache;

import unnamed.XiguaMethodHooker;

/** The close-friend state of the WeChat module. */
public final class WxHookEntry {
    public static final WxHookEntry instance = new WxHookEntry();

    /** Turns close-friend hiding on or off and shows WeChat again with it. */
    public static void saveStateAndRefresh(boolean hidden) {
        CloseFriendCache.setEnabled(hidden);
        XiguaMethodHooker.registerDefaultHook();
    }
}
