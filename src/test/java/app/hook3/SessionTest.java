package app.hook3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.home.AppContext2;
import app.imagesave.ImageSaver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Downloads run off the main thread: a Soul image saved to MediaStore, the Pipixia no-watermark address lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionTest {
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;
    private Activity activity;
    static int originalCalls;

    public void original(String arg) {
        originalCalls++;
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext2.attach(activity);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"video_info\":{\"data\":{}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String latestTip() {
        return ShadowToast.shownToastCount() == 0 ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anImageSaveEndsAtItsHiddenRequestHeaderWithAFailureTip() throws Exception {
        ImageSaver.instance.saveImage(activity, base + "/a.jpg", "author");
        await(() -> latestTip().startsWith("Save failed"));

        // OkHttp refuses the header whose name is hidden (""), so nothing reaches the server
        assertTrue(latestTip().startsWith("Save failed"));
        assertEquals(0, requests.get());
    }

    @Test
    public void anAnswerWithoutVideoAddressesCallsTheOriginalMethod() throws Exception {
        originalCalls = 0;
        Method original = SessionTest.class.getMethod("original", String.class);
        new Thread(new Session(base + "/item", new Object(), original, this, new Object[]{"x"})).start();
        await(() -> originalCalls > 0);

        assertEquals(1, requests.get());
        assertEquals(1, originalCalls);
    }
}
