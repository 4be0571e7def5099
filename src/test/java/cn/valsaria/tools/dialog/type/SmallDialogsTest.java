package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.AppContext2;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmallDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
    }

    @Test
    public void countDownDialogUnlocksItsButtonWhenTheCountEnds() {
        List<String> confirmed = new ArrayList<>();
        CountDownDialog dialog = new CountDownDialog(activity).setTitle("notice").setMessage("read me")
                .setOnConfirmListener(() -> { confirmed.add("ok"); return kotlin.Unit.INSTANCE; })
                .startLockCountDown(3, "%d s", "I agree");
        dialog.show();
        TextView button = GenericDialogsTest.findText(dialog.getDialog().getWindow().getDecorView(), "3 s");
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("I agree", button.getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(List.of("ok"), confirmed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deviceListShowsTagAndNameAndHandsTheTappedDevice() {
        JsonUserInfoDevice data = new JsonUserInfoDevice();
        data.device = new ArrayList<>();
        for (String name : new String[]{"Pixel", "Mate"}) {
            JsonUserInfoDevice.DeviceBean bean = new JsonUserInfoDevice.DeviceBean();
            bean.name = name;
            bean.tag = "home";
            data.device.add(bean);
        }
        Object[] tapped = new Object[1];
        DeviceListDialog dialog = new DeviceListDialog(activity).setData(data)
                .setOnDeviceClickListener(bean -> { tapped[0] = bean; return kotlin.Unit.INSTANCE; });
        ListView list = (ListView) ((ViewGroup) dialog.createContent(activity, new FrameLayout(activity))).getChildAt(1);
        assertEquals("home(Mate)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(1)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertSame(data.device.get(1), tapped[0]);
    }
}
