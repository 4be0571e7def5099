package app.dexcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.home.AppContext2;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.MethodData;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DexQueryCacheTest {
    public static class Host {
        public int count() {
            return 1;
        }
    }

    private final MethodMatcher query = new MethodMatcher().name("count");
    private final List<Object> found = new ArrayList<>();

    @Before
    public void setUp() {
        CacheKeys.cache.clear();
        DexQueryCache.errorCache.clear();
        XposedBridge.hooks.clear();
        AppContext2.hostClassLoader = getClass().getClassLoader();
    }

    @Test
    public void theMainThreadReadsOnlyTheCacheAndHooksWhatWasFound() throws Throwable {
        assertNull(DexQueryCache.findOrQuery(MethodData.class, query, found::add));
        assertTrue(found.isEmpty());
        assertTrue(DexQueryCache.errorCache.isEmpty());

        MethodData data = new MethodData("Lapp/dexcache/DexQueryCacheTest$Host;->count()I");
        DexQueryCache.INSTANCE.cacheResult(data, DexQueryCache.toCacheKey(query));
        assertSame(data, DexQueryCache.findOrQuery(MethodData.class, query, found::add));
        assertEquals(List.of(data), found);

        DexQueryCache.findAndHook(MethodData.class, query, p -> found.add("called"));
        Method count = Host.class.getMethod("count");
        assertEquals(1, XposedBridge.callHooked(count, new Host()));
        assertEquals("called", found.get(found.size() - 1));
    }

    @Test
    public void offTheMainThreadDexKitIsAskedAndAMissIsRecorded() throws Exception {
        Thread adaptation = new Thread(() -> DexQueryCache.findOrQuery(MethodData.class, query, found::add));
        adaptation.start();
        adaptation.join();
        assertTrue(found.isEmpty());
        assertEquals(1, DexQueryCache.errorCache.size());
        assertEquals(1, DexQueryCache.getErrorMessages().size());
    }
}
