package cn.valsaria.tools.app.code.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.HookContext;
import app.dexcache.DexQueryCache;

import cn.valsaria.tools.HookModules;

import de.robv.android.xposed.XposedBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The WeChat hook modules under the module list: each runs its hook method and ends where its host names are hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WxModulesTest {
    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        DexQueryCache.errorCache.clear();
    }

    @Test
    public void theMethodLocatorsTwoQueriesFindNothingInTheAdaptationPass() throws InterruptedException {
        assertTrue(HookModules.of("").contains(WxMethodLocator.INSTANCE));
        Thread pass = new Thread(() -> WxMethodLocator.INSTANCE.onHook(new HookContext()));
        pass.start();
        pass.join();
        assertEquals(2, DexQueryCache.errorCache.size());
    }

    @Test
    public void theViewTextHooksFindNoHiddenHostClassAndHookNothing() {
        assertTrue(HookModules.of("").contains(ViewTextHookInstaller.INSTANCE));
        ViewTextHookInstaller.INSTANCE.onHook(new HookContext());
        assertTrue(XposedBridge.hooks.isEmpty());
    }
}
