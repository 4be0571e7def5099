package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaDownloaderTest {
    private static final byte[] MEDIA = new byte[300_000];
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        CacheConstants.configMap.clear();
        // A loopback media server that serves byte ranges ("bytes=a-b" -> 206 with Content-Range)
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = MEDIA.length - 1;
            if (range != null) {
                String[] ends = range.substring(6).split("-");
                from = Integer.parseInt(ends[0]);
                to = Integer.parseInt(ends[1]);
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + MEDIA.length);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(MEDIA, from, to - from + 1);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aDownloadEndsAtTheHiddenRequestHeaderWithAFailureTipBeforeAnyRequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheStore.putConfig(PlaybackState.SECONDARY.key, MediaDownloader.configKey);
        MediaDownloader.INSTANCE.startTask(activity, url, true, "clip.mp4", null);
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Request headers need a name: the hidden one is empty, so OkHttp refuses the request
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(MediaDownloader.tasks.isEmpty());
        assertEquals(0, requests.get());
    }

    @Test
    public void anAlbumBatchTriesEachImageThreeTimesAndTipsHowManyWereSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaDownloader.submitBatch(activity, List.of(url, url), null);
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0/2", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(MediaDownloader.tasks.isEmpty());
        assertEquals(0, requests.get());
    }

    @Test
    public void theRangeProbeAndAChunkEndAtTheHiddenHeaderAfterTheirRetries() {
        CacheEntry probe = MediaDownloader.probeRange(url);
        assertFalse(probe.supportsRange);
        assertEquals(0, probe.contentLength);

        AtomicLong[] chunkBytes = {new AtomicLong()};
        AtomicInteger activeJobs = new AtomicInteger();
        assertThrows(IllegalArgumentException.class, () -> MediaDownloader.INSTANCE.downloadChunk(1L, url,
                new File("unused"), new MediaChunk(0, 0, 99), chunkBytes, new AtomicLong(), 100, activeJobs,
                new ProgressCounter()));
        assertEquals(0, activeJobs.get());
        assertEquals(0, requests.get());
    }

    @Test
    public void chunkPlansCoverTheFileInContiguousRanges() {
        long total = 20L << 20;
        List<MediaChunk> chunks = MediaDownloader.splitRanges(3, total);
        // 512 KiB a chunk at least, at most four chunks a thread
        assertEquals(12, chunks.size());
        long next = 0;
        for (int i = 0; i < chunks.size(); i++) {
            assertEquals(i, chunks.get(i).index);
            assertEquals(next, chunks.get(i).start);
            next = chunks.get(i).end + 1;
        }
        assertEquals(total, next);
        assertEquals(3, MediaDownloader.splitRanges(3, 1L << 20).size());
        assertEquals(List.of(new MediaChunk(0, 0, 0)), MediaDownloader.splitRanges(3, 0));
    }

    @Test
    public void progressIsReportedAtTheStartAfter256KiBOrAfter250Ms() {
        assertTrue(MediaDownloader.shouldReportProgress(0, 0, 0, 0));
        assertTrue(MediaDownloader.shouldReportProgress(262144, 0, 10, 0));
        assertFalse(MediaDownloader.shouldReportProgress(1000, 0, 249, 0));
        assertTrue(MediaDownloader.shouldReportProgress(1000, 0, 250, 0));
    }

    @Test
    public void fileNamesJoinPrefixTimeAndIndexUnlessANameIsGiven() {
        CacheStore.putConfig(false, FileNameBuilder.boolConfigKey);
        String name = FileNameBuilder.buildFileName(".mp4", new MediaContext(null, "", 2), "dy", null);
        assertTrue(name, name.matches("dy_\\d+_2\\.mp4"));
        assertEquals("own.mp4", FileNameBuilder.buildFileName("mp4", null, "dy", "own.mp4"));
    }
}
