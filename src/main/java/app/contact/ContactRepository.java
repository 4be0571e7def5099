package app.contact;

import android.database.Cursor;

import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * WeChat's contact database as the module reads it in the host: dbHandle is the host's open database (any
 * object with rawQuery(String, Object[]) and execSQL(String, Object[])), dataPath its user data folder; both are
 * set where the database is opened. Contacts come from rcontact, conversations from rconversation, group
 * members from chatroom.
 */
public final class ContactRepository {
    public static final ContactRepository INSTANCE = new ContactRepository();
    public static volatile Object dbHandle;
    public static volatile String dataPath = "";
    private static final String COLUMNS = "c.username, c.nickname, c.conRemark, c.alias, c.pyInitial, c.quanPin, c.type";
    private static final Map<String, JsonWeiChatInfo> contacts = Collections.synchronizedMap(new SizeLimitedMap<>(500, 0.75f, true, 0));
    private static String ownUserName;

    /** The cursor of the query, or null with no database or when the query fails. */
    public static Cursor rawQuery(String sql, Object[] args) {
        Object db = dbHandle;
        if (db == null) return null;
        String[] bind = args == null ? null : new String[args.length];
        for (int i = 0; bind != null && i < args.length; i++) bind[i] = args[i] == null ? null : String.valueOf(args[i]);
        try {
            return (Cursor) XposedHelpers.callMethod(db, "rawQuery", sql, bind);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Cursor query(String sql) {
        return rawQuery(sql, null);
    }

    public static boolean execSql(String sql, Object[] args) {
        Object db = dbHandle;
        if (db == null) return false;
        try {
            XposedHelpers.callMethod(db, "execSQL", sql, args);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isGroupChat(String userName) {
        return userName != null && userName.endsWith("@chatroom");
    }

    public static boolean isGroupId(String userName) {
        return isGroupChat(userName);
    }

    public static boolean isExcluded(String userName) {
        return isGroupChat(userName);
    }

    /** A group message's content without the "sender:" line WeChat puts before it. */
    public static String normalizeText(String text) {
        if (text == null) return "";
        int colon = text.indexOf(":\n");
        return colon > 0 && text.substring(0, colon).indexOf(' ') < 0 ? text.substring(colon + 2) : text;
    }

    public static String getOwnUserName() {
        if (ownUserName == null) {
            List<String> values = strings("select value from userinfo where id = 2", null);
            if (!values.isEmpty()) ownUserName = values.get(0);
        }
        return ownUserName == null ? "" : ownUserName;
    }

    public static JsonWeiChatInfo getContact(String userName) {
        JsonWeiChatInfo cached = contacts.get(userName);
        if (cached != null) return cached;
        List<JsonWeiChatInfo> found = read("select " + COLUMNS + ", 0 from rcontact c where c.username = ?", new Object[]{userName});
        if (found.isEmpty()) return null;
        contacts.put(userName, found.get(0));
        return found.get(0);
    }

    public static void evictContact(String userName) {
        contacts.remove(userName);
    }

    /** The remark, else the nickname, else the user name itself. */
    public static String queryNameByUser(String userName) {
        JsonWeiChatInfo info = getContact(userName);
        if (info == null) return userName;
        return !info.getConRemark().isEmpty() ? info.getConRemark() : !info.getNickname().isEmpty() ? info.getNickname() : userName;
    }

    /** Friends and saved groups; close friends only when withCloseFriends. */
    public static List<JsonWeiChatInfo> getContactList(boolean withCloseFriends) {
        return filter(read("select " + COLUMNS + ", 0 from rcontact c where (c.type & 1) != 0 and c.username not like 'gh\\_%' escape '\\' order by c.pyInitial", null), withCloseFriends);
    }

    /** Chats, the latest first; close friends only when withCloseFriends. */
    public static List<JsonWeiChatInfo> getConversationList(boolean withCloseFriends) {
        return filter(read("select " + COLUMNS.replace("c.username", "r.username") + ", r.conversationTime from rconversation r left join rcontact c on c.username = r.username order by r.conversationTime desc", null), withCloseFriends);
    }

    /** The members of a group. */
    public static List<JsonWeiChatInfo> getContactsByQuery(String groupId) {
        List<String> lists = strings("select memberlist from chatroom where chatroomname = ?", new Object[]{groupId});
        List<JsonWeiChatInfo> members = new ArrayList<>();
        if (lists.isEmpty() || lists.get(0) == null) return members;
        for (String member : Arrays.asList(lists.get(0).split(";"))) {
            JsonWeiChatInfo info = getContact(member);
            if (info == null) {
                info = new JsonWeiChatInfo();
                info.setUserName(member);
            }
            info.setParent(groupId);
            members.add(info);
        }
        return members;
    }

    private static List<JsonWeiChatInfo> filter(List<JsonWeiChatInfo> list, boolean withCloseFriends) {
        if (!withCloseFriends) {
            for (CloseFriend friend : CloseFriendCache.getAllCloseFriends()) {
                list.removeIf(info -> info.getUserName().equals(friend.getUsername()));
            }
        }
        return list;
    }

    private static List<JsonWeiChatInfo> read(String sql, Object[] args) {
        List<JsonWeiChatInfo> list = new ArrayList<>();
        Cursor cursor = rawQuery(sql, args);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                JsonWeiChatInfo info = new JsonWeiChatInfo();
                info.setUserName(text(cursor, 0));
                info.setNickname(text(cursor, 1));
                info.setConRemark(text(cursor, 2));
                info.setAlias(text(cursor, 3));
                info.setPyInitial(text(cursor, 4));
                info.setQuanPin(text(cursor, 5));
                info.setType(cursor.getInt(6));
                info.setTime(cursor.getLong(7));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static List<String> strings(String sql, Object[] args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = rawQuery(sql, args);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) list.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String text(Cursor cursor, int column) {
        String value = cursor.getString(column);
        return value == null ? "" : value;
    }
}
