package cn.valsaria.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Instrumentation;

import app.dexcache.DexQueryCache;
import app.home.AppContext2;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import hook.HookModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunTest {
    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        AppContext2.loadPackageParam = null;
        DexQueryCache.errorCache.clear();
    }

    private static XC_LoadPackage.LoadPackageParam load(String packageName) {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = RunTest.class.getClassLoader();
        new Run().handleLoadPackage(param);
        return param;
    }

    @Test
    public void aPackageWithoutModulesIsLeftAlone() {
        load("org.example.other");
        assertNull(AppContext2.loadPackageParam);
        assertTrue(XposedBridge.hooks.isEmpty());
    }

    @Test
    public void theHostsModulesRunInTheAdaptationPassOnceItsApplicationIsCreated() throws Throwable {
        // Host package names are hidden (""): package "" is every host's
        XC_LoadPackage.LoadPackageParam param = load("");
        assertSame(param, AppContext2.loadPackageParam);
        assertSame(param.classLoader, HookModule.classLoader);
        assertTrue(DexQueryCache.errorCache.isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        XposedBridge.callHooked(Instrumentation.class.getMethod("callApplicationOnCreate", Application.class),
                new Instrumentation(), app);
        Run.adaptation.join();
        assertSame(app, AppContext2.getContext());
        // No host dex here: the modules' DexKit queries find nothing and the pass records each one
        assertFalse(DexQueryCache.errorCache.isEmpty());
    }
}
