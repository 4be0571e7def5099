package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.core.HookContext;
import app.godmode.GodModeManager;
import app.godmode.GodModeRule;
import app.godmode.NativeDataLoader;

import cn.valsaria.tools.R;

import de.robv.android.xposed.XposedBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The WeChat module's init: activities coming to the front get their god-mode rules applied; the proactive loop starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxHookModuleTest {
    @After
    public void tearDown() {
        NativeDataLoader.dataOne = "";
        NativeDataLoader.dataTwo = "";
        XposedBridge.hooks.clear();
        GodModeManager.rulesByKey.clear();
    }

    @Test
    public void theModuleListLoadsItForTheWeChatPackageWhoseNameIsHidden() {
        org.junit.Assert.assertTrue(cn.valsaria.tools.HookModules.of("").contains(WxHookModule.INSTANCE));
    }

    @Test
    public void aResumedActivityGetsItsGodModeRulesApplied() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setId(R.id.contactName);
        activity.setContentView(text);
        NativeDataLoader.dataOne = "rules";
        NativeDataLoader.dataTwo = "god_mode";
        CacheConstants.configMap.put("god_mode", true);
        GodModeRule rule = new GodModeRule();
        rule.packageName = activity.getPackageName();
        rule.activityName = Activity.class.getName();
        rule.viewId = "id/contactName";
        GodModeManager.rulesByKey.put(rule.packageName + "|" + rule.activityName, new ArrayList<>(List.of(rule)));

        app.home.AppContext2.attach(activity);
        // its last job, the entry in WeChat's settings (WxHookHandler 4), ends at the hidden settings activity
        org.junit.Assert.assertThrows(de.robv.android.xposed.XposedHelpers.ClassNotFoundError.class,
                () -> WxHookModule.INSTANCE.onHook(new HookContext()));
        XposedBridge.callHooked(Activity.class.getDeclaredMethod("onResume"), activity);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));

        assertEquals(View.GONE, text.getVisibility());
        org.junit.Assert.assertTrue(cn.valsaria.tools.app.code.wx.autoreply.AutoReplyManager.started);
    }
}
