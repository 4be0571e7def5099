package cn.valsaria.tools.app.code.wechat;

import android.os.Bundle;

import app.contact.CloseFriendCache;
import app.contact.ContactRepository;

import cn.valsaria.tools.db.data.CloseFriend;

/** WeChat's message notices while close friends are hidden. */
public final class WxNotificationHook {
    public static final WxNotificationHook INSTANCE = new WxNotificationHook();

    /** Whether a close friend's notice still posts; it does not: the notice is dropped, its bundle left as it is. */
    public static boolean fillNotifyBundle(Bundle bundle) {
        return false;
    }

    /** Whether a group notice's sender (shown by name) is a close friend. */
    public static boolean isCloseFriend(String nickname) {
        for (CloseFriend friend : CloseFriendCache.getAllCloseFriends()) {
            if (nickname.equals(ContactRepository.queryNameByUser(friend.getUsername()))) {
                return true;
            }
        }
        return false;
    }
}
