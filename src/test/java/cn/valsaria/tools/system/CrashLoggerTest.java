package cn.valsaria.tools.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLoggerTest {
    @Test
    public void anUncaughtCrashIsWrittenThenHandedOnAndOnlyTheTenNewestReportsStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashLogger.appContext = app;
        File dir = app.getExternalFilesDir("");
        for (int i = 0; i < 10; i++) {
            File old = new File(dir, "crash_" + i + ".txt");
            Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
            old.setLastModified(1_000_000L + i);
        }
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        IllegalStateException crash = new IllegalStateException("boom");

        new ChainedExceptionHandler((thread, ex) -> handedOn.set(ex)).uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        File[] reports = dir.listFiles();
        assertEquals(10, reports.length);
        assertFalse(new File(dir, "crash_0.txt").exists());
        File newest = Arrays.stream(reports).filter(f -> !f.getName().matches("crash_\\d\\.txt")).findFirst().get();
        String text = new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
        assertTrue(text.contains("Fingerprint: "));
    }
}
