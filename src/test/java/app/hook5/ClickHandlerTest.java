package app.hook5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.home.AppContext2;

import cn.valsaria.tools.common.http.api.BackupFileInfo;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.json.home.JsonInviteInfo;
import cn.valsaria.tools.system.CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ClickHandler's cases through the views that set them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickHandlerTest {
    @Test
    public void aReplaceRowHandsItsBackupOnAndAFreeGenerateButtonAsksForACode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        List<Object> picked = new ArrayList<>();
        BackupFileInfo file = new Gson().fromJson("{\"id\":7,\"file_name\":\"b.db\"}", BackupFileInfo.class);
        CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog replace = new CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog(
                List.of(file), id -> {
                    picked.add(id);
                    return Unit.INSTANCE;
                }, activity);
        ViewGroup root = (ViewGroup) replace.createContent(activity, new FrameLayout(activity));
        ((ViewGroup) root.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(List.of(7), picked);

        int[] asked = {0};
        InviteCodeDialog invite = new InviteCodeDialog(activity)
                .setData(new Gson().fromJson("{\"can_generate\":true}", JsonInviteInfo.class))
                .setOnGenerateClickListener(d -> {
                    asked[0]++;
                    return Unit.INSTANCE;
                });
        ((ViewGroup) invite.createContent(activity, new FrameLayout(activity))).getChildAt(1).performClick();
        assertEquals(1, asked[0]);
    }
}
