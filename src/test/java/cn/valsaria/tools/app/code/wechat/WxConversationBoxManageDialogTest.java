package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import app.home.AppContext2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The conversation-box list edited through the dialog's own callbacks: add, rename, delete, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxConversationBoxManageDialogTest {
    @Test
    public void boxesAreAddedRenamedDeletedAndHandedOnAtConfirm() {
        AppContext2.attach(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxManageItem work = new BoxManageItem("work");
        List<BoxManageItem> confirmed = new ArrayList<>();
        WxConversationBoxManageDialog dialog = new WxConversationBoxManageDialog(activity, List.of(work), list -> {
            confirmed.addAll(list);
            return kotlin.Unit.INSTANCE;
        });
        dialog.createContent(activity, new FrameLayout(activity));

        new DialogMenuCallback(dialog, 0).invoke(" family ");
        new DialogMenuCallback(dialog, 0).invoke("  ");
        // the rename asks for the name in an InputDialog, framed by hidden theme colours; the name comes back here
        try {
            new WxConversationBoxAction(dialog, work).invoke();
        } catch (Throwable hiddenColours) {
        }
        new DialogMenuCallback(dialog, 2).invoke("office");
        new WxConversationBoxAction(dialog.getBoxList().get(1), dialog).invoke();
        assertEquals(View.GONE, dialog.getEmptyHint().getVisibility());
        new WxConversationBoxAction(work, dialog).invoke();
        assertEquals(View.VISIBLE, dialog.getEmptyHint().getVisibility());
        new DialogMenuCallback(dialog, 0).invoke("friends");
        new DialogMenuCallback(dialog, 1).invoke(dialog);

        assertEquals(List.of(new BoxManageItem("friends")), confirmed);
        assertEquals("office", work.getName());
    }
}
