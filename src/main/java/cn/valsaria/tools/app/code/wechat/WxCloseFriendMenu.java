package cn.valsaria.tools.app.code.wechat;

import android.view.ContextMenu;

import app.contact.CloseFriendCache;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.CloseFriend;

import unnamed.XiguaMethodHooker;

/** The close-friend item in a WeChat contact's long-press menu: it makes the contact a close friend or no longer one. */
public final class WxCloseFriendMenu {
    /** The item's id, after the module's other menu ids (1000001-1000003). */
    public static final int ITEM_ID = 1000004;
    public static String targetUserId = "";

    public static void addMenuItems(ContextMenu menu) {
        if (CloseFriendCache.canUseCloseFriends() && !targetUserId.isEmpty()) {
            menu.add(0, ITEM_ID, 0, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
    }

    public static void handleMenuItem(int itemId) {
        if (itemId != ITEM_ID || targetUserId.isEmpty()) {
            return;
        }
        CloseFriend friend = CloseFriendCache.getCloseFriend(targetUserId);
        synchronized (CloseFriendCache.lock) {
            if (friend != null) {
                ErrorLogger.getInstance().getCloseFriendDao().delete(friend);
                CloseFriendCache.cache.remove(targetUserId);
            } else {
                friend = new CloseFriend(targetUserId, false);
                ErrorLogger.getInstance().getCloseFriendDao().insertOrReplace(friend);
                CloseFriendCache.cache.put(targetUserId, friend);
            }
        }
        XiguaMethodHooker.registerDefaultHook();
    }
}
