package cn.valsaria.tools.app.code.wx.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import app.home.AppContext2;

import cn.valsaria.tools.R;
import cn.valsaria.tools.app.code.soul.MessageNotifyTask;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A contact's avatar or name in the close-friend picker, and a notice's user, open that user's page in the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloseFriendSelectDialogTest {
    @Test
    public void aTappedAvatarOrANoticeOpensTheUsersPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        JsonWeiChatInfo friend = new JsonWeiChatInfo();
        friend.setUserName("wxid_friend");
        CloseFriendSelectDialog dialog = new CloseFriendSelectDialog(activity).setData(List.of(friend), Collections.emptyList());
        dialog.createContent(activity, new FrameLayout(activity));
        View avatar = new View(activity);
        avatar.setId(R.id.contactAvatar);

        new app.dialog.action.ActionDispatcher(0, dialog).onItemClick(0, avatar);
        // the page's class and the extra's key are hidden
        assertEquals("wxid_friend", shadowOf(activity).getNextStartedActivity().getStringExtra(""));

        new MessageNotifyTask("wxid_other", 2).invoke();
        assertEquals("wxid_other", shadowOf(activity).getNextStartedActivity().getStringExtra(""));
    }
}
