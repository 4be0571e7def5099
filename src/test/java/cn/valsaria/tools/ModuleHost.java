package cn.valsaria.tools;

import android.app.Application;
import android.app.Instrumentation;
import android.util.Log;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Example host: plays the Xposed framework's part. Reads assets/xposed_init, creates the entry, loads it into
 * the package given by -Dhost.package (default "") with this app's class loader, starts the host's
 * Application and prints the hooks recorded and what was logged. Run: mvn -q test -Dtest=ModuleHost
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleHost {
    @Test
    public void run() throws Throwable {
        XposedBridge.hooks.clear();
        Application app = RuntimeEnvironment.getApplication();
        String entry;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init")))) {
            entry = in.readLine().trim();
        }
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = System.getProperty("host.package", "");
        param.classLoader = app.getClassLoader();
        param.appInfo = app.getApplicationInfo();
        ((IXposedHookLoadPackage) Class.forName(entry).getDeclaredConstructor().newInstance()).handleLoadPackage(param);
        XposedBridge.callHooked(Instrumentation.class.getMethod("callApplicationOnCreate", Application.class),
                new Instrumentation(), app);
        if (Run.adaptation != null) {
            Run.adaptation.join();
        }
        System.out.println("entry " + entry + " in package \"" + param.packageName + "\": modules "
                + HookModules.of(param.packageName));
        XposedBridge.hooks.forEach((member, callbacks) -> System.out.println("hooked " + member + " <- " + callbacks));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.WARN || item.tag.equals("Xposed")) {
                System.out.println(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
    }
}
