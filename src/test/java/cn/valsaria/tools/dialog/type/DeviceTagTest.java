package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.appcompat.app.AppCompatActivity;
import app.home.AppContext2;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceTagTest {
    @Test
    public void tagRequestEndsInTheClientAndTheAnswerSetsTheTag() throws InterruptedException {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppContext2.attach(a);
        JsonUserInfoDevice.DeviceBean device = new JsonUserInfoDevice.DeviceBean();
        device.id = 3;
        int[] done = {0};
        Function0<Unit> onDone = () -> { done[0]++; return Unit.INSTANCE; };

        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(a), Dispatchers.IO,
                new UpdateDeviceTagCoroutine("ann", "pw", device, "phone", onDone, null), 2);
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount()); // ModifyErrorCoroutine's tip
        assertNull(device.tag);
        assertEquals(0, done[0]);

        new DeviceBindCoroutine(new ApiResp<>(1, "taken", null), device, "phone", onDone, null).invokeSuspend(Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(device.tag);
        new DeviceBindCoroutine(new ApiResp<>(0, "", null), device, "phone", onDone, null).invokeSuspend(Unit.INSTANCE);
        assertEquals("phone", device.tag);
        assertEquals(1, done[0]);
    }
}
