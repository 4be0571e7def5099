package cn.valsaria.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import app.dialog.ui.DialogCallback;
import app.ui.theme.Logger;

import app.dexcache.DexQueryCache;
import app.home.AppContext2;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import hook.HookModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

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
        AppContext2.attach(Robolectric.buildActivity(Activity.class).setup().get());
        XposedBridge.callHooked(Instrumentation.class.getMethod("callApplicationOnCreate", Application.class),
                new Instrumentation(), app);
        Run.adaptation.join();
        assertSame(app, AppContext2.getContext());
        // No host dex here: the modules' DexKit queries find nothing and the pass records each one
        assertFalse(DexQueryCache.errorCache.isEmpty());
        // Then the pass's result shows on the activity in front: its frame stops at ThemeColors (hidden colours), logged
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(log -> log.type == Log.ERROR));
        // Its confirmation, with no errors, restarts the host
        new DialogCallback(10, new ArrayList<>()).invoke(null);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
