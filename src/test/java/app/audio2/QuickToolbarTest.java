package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import app.cache.CacheConstants;
import app.home.AppContext2;
import app.hook6.ActivityHook;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;

import db.Caller;

import de.robv.android.xposed.XC_MethodHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickToolbarTest {
    @Test
    public void theActivityHookAddsTheToolbarUpToItsHiddenThemeColours() throws Throwable {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        ErrorLogger.session = new DaoMaster(new Caller(activity, "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
        ActivityHook hook = new ActivityHook(0);
        // switch off: nothing is added
        hook.beforeHookedMethod(new XC_MethodHook.MethodHookParam());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());

        // The toolbar's switch (a hidden key, "" here) on: DelayedRunnable 9 builds the toolbar, whose panel reads the
        // hidden theme colours (ThemeColors), so it is never added
        CacheConstants.configMap.put("", true);
        assertThrows(LinkageError.class, () -> hook.beforeHookedMethod(new XC_MethodHook.MethodHookParam()));
        assertEquals(0, content.getChildCount());
    }
}
