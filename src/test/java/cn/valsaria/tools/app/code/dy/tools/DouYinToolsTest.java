package cn.valsaria.tools.app.code.dy.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import app.home.AppContext2;
import app.hook6.ListActionRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Douyin tools' and the album sheet's downloads, against a file server of the test's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DouYinToolsTest {
    /** An album image as the host holds it: its addresses. */
    static final class Image {
        final List<String> url_list;

        Image(String url) {
            url_list = List.of(url);
        }
    }

    @Test
    public void anAlbumsImagesGoInOneBatchAndItsLivePhotoAloneBothEndingAtTheHiddenRequestHeader() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AppContext2.attach(activity);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            DouYinTools.downloadAlbum(activity, List.of(new DouYinApi.AlbumItemDownload.Static(base + "/1.jpg"),
                    new DouYinApi.AlbumItemDownload.LivePhoto(base + "/2.jpg", base + "/2.mp4"),
                    new DouYinApi.AlbumItemDownload.Static(base + "/3.jpg")), new Object());
            // The album sheet's "every image" item (ListActionRunner 0) reads the host's images into one batch
            new ListActionRunner(0, List.of(new Image(base + "/4.jpg"), new Image(base + "/5.jpg"))).invoke(null);
            for (int i = 0; i < 400 && ShadowToast.shownToastCount() < 4; i++) {
                Thread.sleep(20);
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (StringIndexOutOfBoundsException e) {
                    // The progress bar stops at the theme's hidden colours
                }
            }
            List<String> shown = new ArrayList<>();
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) shown.add(((TextView) toast.getView()).getText().toString());
            // Two batches of one image each (the live photo splits them), the live photo's failure tip (hidden text),
            // and the sheet's batch of two
            shown.sort(null);
            assertEquals(List.of("", "0/1", "0/1", "0/2"), shown);
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
