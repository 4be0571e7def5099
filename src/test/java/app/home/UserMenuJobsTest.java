package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwnerKt;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.SoulActionCallback;
import cn.valsaria.tools.MainActivityTest;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.LoadingDialog;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.json.home.InviteCodeItem;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMenuJobsTest {
    private static MainActivity start() {
        MainActivity a = MainActivityTest.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        return a;
    }

    private static void awaitTip() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        LoadingDialog.reset();
    }

    @Test
    public void deviceListRequestEndsInErrorTip() throws InterruptedException {
        MainActivity a = start();
        // as the user menu's devices item starts it
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.IO, new LoadDeviceListJob("token", a, null), 2);
        awaitTip();
    }

    @Test
    public void deviceAppsRequestEndsInErrorTip() throws InterruptedException {
        MainActivity a = start();
        JsonUserInfoDevice.DeviceBean device = new JsonUserInfoDevice.DeviceBean();
        device.id = 3;
        new InputDialogCallback(a, "token", 2).invoke(device); // DeviceListDialog's device click
        awaitTip();
    }

    @Test
    public void profileRequestEndsInErrorTip() throws InterruptedException {
        MainActivity a = start();
        // as the user menu's profile item starts it
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.IO, new UserInfoQueryCoroutine("token", a, null), 2);
        awaitTip();
    }

    @Test
    public void inviteListRequestEndsInErrorTip() throws InterruptedException {
        MainActivity a = start();
        // as the user menu's invite item starts it
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.IO, new LoadInviteJob("token", a, null), 2);
        awaitTip();
    }

    @Test
    public void profileUpdateEndsInErrorTipAndTellsTheDialogItFailed() throws InterruptedException {
        MainActivity a = start();
        List<Object> results = new ArrayList<>();
        // UserInfoDialog's update action (nick or QQ, their names hidden)
        Function1<Object, Unit> done = r -> { results.add(r); return Unit.INSTANCE; };
        new InviteCodeHandler(a, "token", 1).invoke("", "new", done);
        awaitTip();
        assertEquals(List.of(false), results);
    }

    @Test
    public void inviteStatusConfirmClosesTheListAndEndsInErrorTip() throws InterruptedException {
        MainActivity a = start();
        InviteCodeDialog list = new InviteCodeDialog(a);
        list.setDialog(new Dialog(a)); // its own window stops at ThemeColors
        list.getDialog().show();
        new SoulActionCallback(list, a, "token", new InviteCodeItem(), 1).invoke(new MessageDialog(a));
        assertFalse(list.getDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        awaitTip();
    }

    @Test
    public void updateAnswerTellsTheDialogWhetherItWorked() {
        start();
        List<Object> results = new ArrayList<>();
        Function1<Object, Unit> done = r -> { results.add(r); return Unit.INSTANCE; };
        new ResultCallbackCoroutine(new ApiResp<>(0, "", null), done, null).invokeSuspend(Unit.INSTANCE);
        new ResultCallbackCoroutine(new ApiResp<>(1, "no", null), done, null).invokeSuspend(Unit.INSTANCE);
        assertEquals(List.of(true, false), results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void statusAnswerReloadsTheInviteListUnderTheLoadingDialog() throws InterruptedException {
        MainActivity a = start();
        LoadingDialog.show("");
        Dialog loading = ShadowDialog.getLatestDialog();
        new LoginResultHandler(new ApiResp<>(0, "", null), a, "token", null).invokeSuspend(Unit.INSTANCE);
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ShadowToast.shownToastCount()); // the success tip, then the reloaded list's error tip
        assertFalse(loading.isShowing());
    }
}
