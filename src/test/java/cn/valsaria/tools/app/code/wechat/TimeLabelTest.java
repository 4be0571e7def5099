package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.core.HookContext;
import app.home.AppContext2;

import cn.valsaria.tools.HookModules;

import de.robv.android.xposed.XposedBridge;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WeChat's message time labels (TextStyler) and the chat theme images saved for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeLabelTest {
    @After
    public void tearDown() {
        CacheConstants.configMap.clear();
        XposedBridge.hooks.clear();
    }

    @Test
    public void theModuleFindsNoHiddenHostClassAndHooksNothing() {
        assertTrue(HookModules.of("").contains(TextStyler.INSTANCE));
        TextStyler.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());
    }

    @Test
    public void aRowGetsItsTimeLabelWhileTheLabelsAreOnHidesItWhenOffAndShowsItAgainWhenOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout row = new RelativeLayout(activity);
        row.addView(new TextView(activity));
        long time = 1_700_000_000_000L;
        // the switch, format and tag keys are hidden: one config row "" holds the switch (so the format read there is
        // not a date pattern and the label's text comes from the hidden default format)
        CacheConstants.configMap.put("", true);
        TextStyler.refreshTimeLabel(new MessageViewData(row, null, time, 1));
        TextView label = (TextView) row.getChildAt(1);
        assertEquals(View.VISIBLE, label.getVisibility());

        CacheConstants.configMap.put("", false);
        TextStyler.refreshTimeLabel(new MessageViewData(row, null, time, 1));
        assertEquals(View.GONE, label.getVisibility());

        CacheConstants.configMap.put("", true);
        TextStyler.refreshTimeLabel(new MessageViewData(row, null, time, 1));
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    @Test
    public void aPickedThemeImageIsCopiedAndItsPathStoredUnderItsKey() throws Exception {
        AppContext2.attach(Robolectric.buildActivity(Activity.class).setup().get());
        cn.valsaria.tools.app.code.soul.ErrorLogger.session = new cn.valsaria.tools.data.dao.DaoMaster(
                new db.Caller(AppContext2.getContext(), "").getWritableDatabase()).newSession_2();
        File picked = File.createTempFile("theme", ".png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        new SaveTextAction("chat_bg.png", "chat.background", 0).invoke(List.of(picked.getPath()));
        String stored = (String) CacheConstants.configMap.get("chat.background");
        assertEquals(3, new File(stored).length());
        assertEquals("chat_bg.png", new File(stored).getName());
    }
}
