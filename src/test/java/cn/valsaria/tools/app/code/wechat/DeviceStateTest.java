package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device-state sources hand each change to DeviceMonitor's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    private final List<StateChange> seen = new ArrayList<>();

    @After
    public void tearDown() {
        DeviceMonitor.stateCallback = null;
        DeviceMonitor.callback = null;
        DeviceMonitor.lastState = -1;
    }

    @Test
    public void doNotDisturbIsReportedOncePerChangeOfTheInterruptionFilter() {
        DeviceMonitor.stateCallback = new WxCallback(0) {
            @Override
            public Object invoke(Object change) {
                return seen.add((StateChange) change);
            }
        };
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        DoNotDisturbStateTask task = new DoNotDisturbStateTask(manager);
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        task.run();
        task.run();
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        task.run();
        assertEquals(2, seen.size());
        assertEquals(StateType.DO_NOT_DISTURB, seen.get(0).type);
        assertTrue(seen.get(0).on);
        assertFalse(seen.get(1).on);
    }

    @Test
    public void aLostNetworkTurnsEveryNetworkKindOff() {
        DeviceMonitor.callback = new HookDispatcher3(0) {
            @Override
            public Object invoke(Object change) {
                return seen.add((StateChange) change);
            }
        };
        new WxNetworkCallback(null, RuntimeEnvironment.getApplication()).onLost(null);
        assertEquals(3, seen.size());
        assertEquals(NetworkType.ROAMING, seen.get(2).type);
        assertFalse(seen.get(0).on || seen.get(1).on || seen.get(2).on);
    }
}
