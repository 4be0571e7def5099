package cn.valsaria.tools.dialog.type;

import static cn.valsaria.tools.dialog.type.GenericDialogsTest.assertEndsAtThemeColors;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.AppContext2;
import cn.valsaria.tools.common.http.api.UploadFileInfo;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.system.ConfigSyncManager;
import cn.valsaria.tools.system.SyncResult;
import cn.valsaria.tools.system.UploadHelper;
import core.ResultUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cloud backups and config sync; the client's requests end at the hidden base-URL join (relative URL). */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupAndSyncTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        login(new JsonLoginInfo());
        ((JsonLoginInfo) AppContext2.getLoginInfo()).setToken("tk");
    }

    @After
    public void tearDown() throws Exception {
        login(null);
    }

    static void login(JsonLoginInfo info) throws Exception {
        Field field = AppContext2.class.getDeclaredField("loginInfo");
        field.setAccessible(true);
        field.set(null, info);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String rootCause(Object result) {
        return ResultUtils.exceptionOrNull(((ResultUtils) result).value).getCause().getMessage();
    }

    @Test
    public void ownAndSharedListsAskTheirEndpointsAndTheListEndsAtItsHiddenColour() {
        assertTrue(rootCause(new LoadBackupListCoroutine(new CloudBackupListDialog(activity, false), null)
                .invokeSuspend(kotlin.Unit.INSTANCE)).startsWith("no protocol: DemoQiniu/getUploadList&limit=50page=1token=tk="));
        assertTrue(rootCause(new LoadBackupListCoroutine(new CloudBackupListDialog(activity, true), null)
                .invokeSuspend(kotlin.Unit.INSTANCE)).startsWith("no protocol: DemoQiniu/getSharedUploadList&page=1token=tk="));

        CloudBackupListDialog dialog = new CloudBackupListDialog(activity, false);
        assertThrows(StringIndexOutOfBoundsException.class, () -> dialog.createContent(activity, new FrameLayout(activity)));
    }

    @Test
    public void actionSheetSharesThroughTheServerAndAsksBeforeDeleting() throws Exception {
        UploadFileInfo file = new UploadFileInfo(3, "db.bak", 10, 0.0, 0, "today", 0, true, null, 0);
        ActionSheet sheet = new ActionSheet(file, activity, new CloudBackupListDialog(activity, false), activity);
        LinearLayout menu = (LinearLayout) ((ViewGroup) sheet.createContent(activity, new FrameLayout(activity))).getChildAt(0);
        assertEquals("db.bak", ((TextView) menu.getChildAt(0)).getText().toString());

        menu.getChildAt(4).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEndsAtThemeColors(assertThrows(Throwable.class, () -> menu.getChildAt(6).performClick()));
    }

    @Test
    public void uploadOfTheDatabaseExportEndsWithAnErrorTip() throws Exception {
        UploadHelper.INSTANCE.uploadBackup(activity, null);
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void configSyncShowsEachResultAndAConflictOffersBothWays() throws Exception {
        CloudConfigSyncDialog dialog = new CloudConfigSyncDialog(activity);
        LinearLayout root = (LinearLayout) dialog.createContent(activity, new FrameLayout(activity));
        ((LinearLayout) root.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> dialog.statusView.getText().toString().equals("Voice settings: failed (500) "));

        login(null);
        ((LinearLayout) root.getChildAt(2)).getChildAt(1).performClick();
        waitFor(() -> dialog.statusView.getText().toString().equals("Voice settings: failed (-400) \nAI models: failed (-400) "));

        new CloudConfigSyncDialogHandler(dialog, 1).invoke(new SyncResult(false, 409, "", 7L), new SyncResult(true, 0, "", 7L));
        assertEndsAtThemeColors(assertThrows(Throwable.class, () -> shadowOf(Looper.getMainLooper()).idle()));

        new CloudConfigSyncAction(1, dialog, ConfigSyncManager.SETTINGS_TYPE).invoke(new MessageDialog(activity));
        waitFor(() -> dialog.statusView.getText().toString().equals("Voice settings: failed (-400) "));
        dialog.statusView.setText("");
        new CloudConfigSyncAction(0, dialog, ConfigSyncManager.SETTINGS_TYPE).invoke(new MessageDialog(activity));
        waitFor(() -> dialog.statusView.getText().toString().equals("Voice settings: failed (-400) "));
    }
}
