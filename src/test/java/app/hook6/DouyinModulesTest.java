package app.hook6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cache.CacheConstants;
import app.core.HookContext;
import app.dexcache.DexQueryCache;
import app.hook3.DexMethodHooker;

import cn.valsaria.tools.HookModules;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import hook.HookParam;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Douyin modules in the module list, as the example host loads them (host names are hidden strings). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DouyinModulesTest {
    /** A feed holder as the list filter reads it: the item list under a field whose name is hidden. */
    static final class Feed {
        final List<Object> items = new ArrayList<>(List.of("a", "b"));
    }

    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        CacheConstants.configMap.clear();
        DexQueryCache.errorCache.clear();
    }

    @Test
    public void theDexMethodHookerAsksDexKitInTheAdaptationPassAndEndsAtItsHiddenClass() throws Exception {
        assertTrue(HookModules.of("").contains(DexMethodHooker.INSTANCE));
        Thread pass = new Thread(() -> DexMethodHooker.INSTANCE.onHook(new HookContext()));
        pass.start();
        pass.join();
        // No host dex here: the query finds nothing and is recorded; the int method's class name is hidden
        assertFalse(DexQueryCache.errorCache.isEmpty());
        assertTrue(XposedBridge.hooks.isEmpty());
    }

    @Test
    public void theListFilterEndsAtTheFeedsHiddenClassAndItsFilterAtTheHiddenListField() {
        assertTrue(HookModules.of("").contains(ListFilter.INSTANCE));
        ListFilter.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());

        // With its switch on, the filter after the feed's count reads the list: its field name is hidden
        CacheConstants.configMap.put("", true);
        Feed feed = new Feed();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = feed;
        new HookCallback(3).invoke(new HookParam(param));
        assertEquals(List.of("a", "b"), feed.items);
    }
}
