package cn.valsaria.tools.app.code.wechat;

import java.util.Map;
import java.util.WeakHashMap;

/** The chats open in WeChat: each chat screen's user, and the user of the chat in front. */
public final class ChattingTracker {
    public static final Map<Object, String> users = new WeakHashMap<>();
    public static String currentUser = "";

    public static void put(Object chat, String userName) {
        users.put(chat, userName);
    }

    public static void remove(Object chat) {
        users.remove(chat);
    }
}
