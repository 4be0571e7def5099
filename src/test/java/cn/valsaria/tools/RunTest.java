package cn.valsaria.tools;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.home.AppContext2;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunTest {
    @Before
    public void setUp() {
        XposedBridge.hooks.clear();
        AppContext2.loadPackageParam = null;
    }

    @Test
    public void aPackageWithoutModulesIsLeftAlone() {
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = "org.example.other";
        new Run().handleLoadPackage(param);
        assertNull(AppContext2.loadPackageParam);
        assertTrue(XposedBridge.hooks.isEmpty());
    }
}
