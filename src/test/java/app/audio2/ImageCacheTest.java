package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;

public class ImageCacheTest {
    private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(4);
    private final TextBatchSender sender = new TextBatchSender("1", "2", 0, 1, "", "", (sent, message) -> {
        results.add(sent);
        return Unit.INSTANCE;
    });

    @Test
    public void onceAllImagesAreUpTheirURLsGoOutAsOneBatchThroughTheHostsHiddenClient() throws Exception {
        ImageCache.downloadAt(1, e -> Unit.INSTANCE, new ArrayList<>(List.of("a.jpg")),
                new ArrayList<>(List.of("https://img/1")), sender);
        assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));

        // Blank comments only: nothing is sent and the batch ends unsent
        sender.invoke(List.of(" ", ""));
        assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anUploadEndsAtTheUploadersHiddenClassAndNothingIsSent() {
        List<Object> errors = new ArrayList<>();
        ImageCache.downloadAt(0, e -> errors.add(e) ? Unit.INSTANCE : null, new ArrayList<>(List.of("a.jpg")),
                new ArrayList<>(), sender);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof Throwable);
        assertTrue(results.isEmpty());
    }
}
