package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class ImageCacheTest {
    @Test
    public void eachImageGoesToTheHiddenUploaderAndTheURLsGoOnOnceAllAreUp() {
        List<Object> errors = new ArrayList<>();
        List<Object> sent = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>(List.of("https://img/1"));
        ImageCache.downloadAt(1, e -> errors.add(e) ? Unit.INSTANCE : null, new ArrayList<>(List.of("a.jpg")),
                urls, u -> sent.add(u) ? Unit.INSTANCE : null);
        assertEquals(List.of(urls), sent);

        // The uploader's class name is hidden: the upload of a.jpg fails and nothing is sent
        sent.clear();
        ImageCache.downloadAt(0, e -> errors.add(e) ? Unit.INSTANCE : null, new ArrayList<>(List.of("a.jpg")),
                new ArrayList<>(), u -> sent.add(u) ? Unit.INSTANCE : null);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof Throwable);
        assertTrue(sent.isEmpty());
    }
}
