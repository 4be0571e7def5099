package cn.valsaria.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.BackendServer;

/**
 * "Start the program": the backend stand-in, then MyApp + MainActivity inside Robolectric's sandbox, then a screenshot.
 * Not matched by surefire's default includes, so `mvn test` skips it. Run with
 *   mvn -q test-compile exec:exec@run        (main() below, via JUnitCore)
 * or mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startStandIns() throws Exception { // the backend stand-in on loopback, before MyApp reads it
        System.setProperty("valsaria.backend", new BackendServer().baseUrl());
    }

    @Test
    public void launch() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            try {
                c.create();
            } catch (Exception e) { // the app's own package name is a hidden string: onCreate's version lookup ends there
                System.out.println("MainActivity.onCreate ended at: " + e);
            }
            c.start().postCreate(null).resume().visible();
            for (int i = 0; i < 50; i++) {      // let lifecycleScope's IO work post back
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String path = System.getProperty("screenshot", "target/screenshots/app.png");
            File png = Screenshots.write(c.get().getWindow().getDecorView(), path);
            System.out.println("MainActivity is up; screenshot: " + png);
        }
    }
}
