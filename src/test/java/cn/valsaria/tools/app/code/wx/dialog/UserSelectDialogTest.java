package cn.valsaria.tools.app.code.wx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.contact.CloseFriendCache;
import app.contact.ContactRepository;
import app.home.AppContext2;

import cn.valsaria.tools.R;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user and contact pickers over a WeChat-shaped database the test makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSelectDialogTest {
    private Activity activity;
    private SQLiteDatabase db;
    private final List<List<JsonWeiChatInfo>> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        cn.valsaria.tools.app.code.soul.ErrorLogger.session = new cn.valsaria.tools.data.dao.DaoMaster(
                new db.Caller(activity, "").getWritableDatabase()).newSession_2();
        app.cache.CacheConstants.configMap.clear();
        db = SQLiteDatabase.create(null);
        db.execSQL("create table rcontact (username text, alias text, conRemark text, nickname text, pyInitial text, quanPin text, type integer)");
        db.execSQL("create table rconversation (username text, conversationTime integer)");
        db.execSQL("create table chatroom (chatroomname text, memberlist text)");
        db.execSQL("insert into rcontact values ('wxid_a', '', '', 'Ann', 'A', '', 1), ('room@chatroom', '', '', 'Room', 'R', '', 1)");
        db.execSQL("insert into rconversation values ('wxid_a', 100), ('room@chatroom', 200)");
        db.execSQL("insert into chatroom values ('room@chatroom', 'wxid_a')");
        ContactRepository.dbHandle = db;
        CloseFriendCache.cache.clear();
        CloseFriendCache.loaded = true;
    }

    @After
    public void tearDown() {
        ContactRepository.dbHandle = null;
        db.close();
    }

    private RecyclerView show(UserSelectDialog dialog) {
        FrameLayout parent = new FrameLayout(activity);
        View content = dialog.createContent(activity, parent);
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) content.findViewById(R.id.usersRecyclerContainer)).getChildAt(0);
    }

    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contactName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGroupOpensItsMembersAndTheTappedMemberIsPicked() {
        RecyclerView list = show(new UserSelectDialog(activity).setMultiSelect(false).setOnSelected(users -> {
            picked.add(users);
            return Unit.INSTANCE;
        }));
        assertEquals(2, list.getAdapter().getItemCount());

        tapRow(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        assertEquals("wxid_a", picked.get(0).get(0).getUserName());
    }

    @Test
    public void searchLooksThroughAllContacts() {
        UserSelectDialog dialog = new UserSelectDialog(activity);
        RecyclerView list = show(dialog);

        dialog.handleSearch("ann");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theContactPickerHandsOverTheTappedContactAndSearches() {
        ContactSelectDialog dialog = new ContactSelectDialog(activity).setOnContactSelected(info -> {
            picked.add(List.of(info));
            return Unit.INSTANCE;
        });
        View content = dialog.createContent(activity, new FrameLayout(activity));
        activity.setContentView(content);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((ViewGroup) content).getChildAt(1);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("wxid_a", picked.get(0).get(0).getUserName());
        dialog.handleSearch("room");
        assertEquals(1, list.getAdapter().getItemCount());

        // a list the caller gives is the one shown
        ContactSelectDialog given = new ContactSelectDialog(activity).setData(List.of(picked.get(0).get(0)));
        View givenContent = given.createContent(activity, new FrameLayout(activity));
        assertEquals(1, ((RecyclerView) ((ViewGroup) givenContent).getChildAt(1)).getAdapter().getItemCount());
    }

    @Test
    public void parseInfosReadsAStoredListAndGivesNullForBadJson() {
        assertEquals("wxid_a", UserSelectDialog.parseInfos("[{\"userName\":\"wxid_a\"}]").get(0).getUserName());
        assertNull(UserSelectDialog.parseInfos("{"));
    }
}
