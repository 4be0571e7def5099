package app.contact;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The WeChat preference rows are found by hidden class and method names: toggling one ends logged. */
@RunWith(RobolectricTestRunner.class)
public class WxPreferenceHelperTest {
    @Test
    public void togglingASwitchRowEndsAtTheHiddenGetterAndLeavesTheCallbackUncalled() {
        AtomicBoolean called = new AtomicBoolean();
        WxPreferenceHelper.toggleWxSwitchPreference(new Object(), null, checked -> {
            called.set(true);
            return null;
        });
        assertTrue(!called.get() && ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR
                && l.msg.contains("toggleWxSwitchPreference failed")));
    }
}
