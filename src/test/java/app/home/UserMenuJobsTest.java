package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LifecycleOwnerKt;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMenuJobsTest {
    private static MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        try {
            c.create();
        } catch (Exception hiddenOwnPackageName) {
            // onCreate's last lines look up the app's own package under a hidden name
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        return c.get();
    }

    private static void awaitTip() throws InterruptedException {
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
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
}
