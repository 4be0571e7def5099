package app.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contacts, chats and group members read from a WeChat-shaped database the test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactRepositoryTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table rcontact (username text, alias text, conRemark text, nickname text, pyInitial text, quanPin text, type integer)");
        db.execSQL("create table rconversation (username text, conversationTime integer)");
        db.execSQL("create table chatroom (chatroomname text, memberlist text)");
        db.execSQL("create table userinfo (id integer, value text)");
        contact("wxid_b", "", "Bob", "B", 3);
        contact("wxid_a", "Ann's remark", "Ann", "A", 1);
        contact("gh_news", "", "News", "N", 1);
        contact("wxid_stranger", "", "Stranger", "S", 0);
        contact("room@chatroom", "", "Room", "R", 1);
        db.execSQL("insert into rconversation values ('wxid_b', 100), ('room@chatroom', 300), ('wxid_a', 200)");
        db.execSQL("insert into chatroom values ('room@chatroom', 'wxid_a;wxid_unknown')");
        db.execSQL("insert into userinfo values (2, 'wxid_me')");
        ContactRepository.dbHandle = db;
        CloseFriendCache.cache.clear();
        CloseFriendCache.loaded = true;
    }

    @After
    public void tearDown() {
        ContactRepository.dbHandle = null;
        ContactRepository.evictContact("wxid_a");
        db.close();
    }

    private void contact(String user, String remark, String nick, String py, int type) {
        db.execSQL("insert into rcontact values (?, '', ?, ?, ?, '', ?)", new Object[]{user, remark, nick, py, type});
    }

    private static List<String> names(List<JsonWeiChatInfo> list) {
        List<String> names = new ArrayList<>();
        for (JsonWeiChatInfo info : list) names.add(info.getUserName());
        return names;
    }

    @Test
    public void contactListHoldsFriendsAndGroupsWithoutOfficialAccountsOrStrangers() {
        assertEquals(List.of("wxid_a", "wxid_b", "room@chatroom"), names(ContactRepository.getContactList(true)));
    }

    @Test
    public void closeFriendsLeaveTheListsUnlessAsked() {
        CloseFriend friend = new CloseFriend();
        friend.setUsername("wxid_b");
        CloseFriendCache.cache.put("wxid_b", friend);

        assertEquals(List.of("wxid_a", "room@chatroom"), names(ContactRepository.getContactList(false)));
        assertEquals(List.of("room@chatroom", "wxid_a"), names(ContactRepository.getConversationList(false)));
        assertEquals(3, ContactRepository.getConversationList(true).size());
    }

    @Test
    public void chatsComeLatestFirstWithTheirTime() {
        List<JsonWeiChatInfo> chats = ContactRepository.getConversationList(true);
        assertEquals(List.of("room@chatroom", "wxid_a", "wxid_b"), names(chats));
        assertEquals(300L, chats.get(0).getTime());
    }

    @Test
    public void groupMembersAreTheGroupsContactsOrBareIds() {
        List<JsonWeiChatInfo> members = ContactRepository.getContactsByQuery("room@chatroom");
        assertEquals(List.of("wxid_a", "wxid_unknown"), names(members));
        assertEquals("Ann", members.get(0).getNickname());
        assertEquals("room@chatroom", members.get(1).getParent());
    }

    @Test
    public void namesPreferTheRemarkThenTheNicknameThenTheId() {
        assertEquals("Ann's remark", ContactRepository.queryNameByUser("wxid_a"));
        assertEquals("Bob", ContactRepository.queryNameByUser("wxid_b"));
        assertEquals("wxid_none", ContactRepository.queryNameByUser("wxid_none"));
        assertEquals("wxid_me", ContactRepository.getOwnUserName());
    }

    @Test
    public void groupIdsAndGroupMessageSenders() {
        assertTrue(ContactRepository.isGroupChat("room@chatroom"));
        assertFalse(ContactRepository.isGroupId("wxid_a"));
        assertEquals("hello", ContactRepository.normalizeText("wxid_a:\nhello"));
        assertEquals("note: a\nb", ContactRepository.normalizeText("note: a\nb"));
    }

    @Test
    public void withoutTheHostDatabaseNothingIsFound() {
        ContactRepository.dbHandle = null;
        assertTrue(ContactRepository.getContactList(true).isEmpty());
        assertNull(ContactRepository.getContact("wxid_b"));
        assertFalse(ContactRepository.execSql("delete from rcontact", new Object[0]));
    }
}
