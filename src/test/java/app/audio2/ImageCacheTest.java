package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.dialog.ui.DialogCallback;

import cn.valsaria.tools.app.code.soul.SoulActionCallback;

import context.OperationDispatcher;

import kotlin.Unit;

import org.junit.Test;

public class ImageCacheTest {
    private final BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(4);
    private final TextBatchSender sender = new TextBatchSender("1", "2", 0, 1, "", "", (sent, message) -> {
        results.add(sent);
        return Unit.INSTANCE;
    });

    private final List<String> errors = new ArrayList<>();
    private final DialogCallback onError = new DialogCallback(14, (OperationDispatcher) (sent, message) -> {
        errors.add(message);
        return Unit.INSTANCE;
    });

    @Test
    public void onceTheLastImageIsUpTheURLsGoOutAsOneBatchThroughTheHostsHiddenClient() throws Exception {
        // The step after an upload (SoulActionCallback 2) keeps the URL and goes on: past the last image, the batch
        ArrayList<String> urls = new ArrayList<>();
        new SoulActionCallback(0, onError, urls, new ArrayList<>(List.of("a.jpg")), sender).invoke("https://img/1");
        assertEquals(List.of("https://img/1"), urls);
        assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));

        // Blank comments only: nothing is sent and the batch ends unsent
        sender.invoke(List.of(" ", ""));
        assertEquals(Boolean.FALSE, results.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anUploadEndsAtTheUploadersHiddenClassAndNothingIsSent() {
        ImageCache.downloadAt(0, onError, new ArrayList<>(List.of("a.jpg")), new ArrayList<>(), sender);
        assertEquals(1, errors.size());
        assertTrue(results.isEmpty());
    }
}
