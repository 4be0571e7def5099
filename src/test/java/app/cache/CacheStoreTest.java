package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;
import cn.valsaria.tools.json.JsonInputKey;

import db.Caller;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stores over the app's database. Its table names are hidden (empty), so no table exists: reads find no rows, writes fail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {
    @Before
    public void openDatabase() {
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
        CacheConstants.lruCaches.clear();
        SystemConfigHolder.systemConfigMap.clear();
    }

    @Test
    public void writesKeepTheMemoryInStepUnderTrimmedKeysWhenTheRowCannotBeStored() {
        CacheStore.putConfig(5, " volume ");
        SystemConfigStore.putSystemConfig(7L, "last_sync ");
        CacheStore.putConfig(null, "volume");
        assertEquals(5, CacheStore.configMap.get("volume"));
        assertEquals(7L, SystemConfigHolder.systemConfigMap.get("last_sync"));
        assertNull(CacheStore.get("volume"));
    }

    @Test
    public void ttlStoresTheValueAsJsonAndItsExpiry() {
        long before = System.currentTimeMillis();
        TtlCache.putWithTtl("user", new JsonInputKey("a", "b"), 60_000L);
        assertEquals("{\"key\":\"a\",\"value\":\"b\"}", CacheStore.configMap.get("user"));
        long expiresAt = (Long) CacheStore.configMap.get("user_cache_ttl_at");
        assertTrue(expiresAt >= before + 60_000L && expiresAt <= System.currentTimeMillis() + 60_000L);
        TtlCache.remove("user");
        assertFalse(CacheStore.configMap.containsKey("user"));
        assertFalse(CacheStore.configMap.containsKey("user_cache_ttl_at"));
    }

    @Test
    public void recordsByTypeAndKey() {
        assertTrue(CacheStore.queryRecordsByType(null).isEmpty());
        assertNull(CacheStore.queryRecord(null, "apps"));
        assertTrue(CacheStore.queryRecordsByType("apps").isEmpty());
        // A failed save is logged; its lookup found no row and cached the placeholder, so the key reads as absent.
        CacheStore.saveRecord("wx", "apps", "1", "");
        assertFalse(CacheStore.hasRecord("wx", "apps"));
        assertEquals(CacheConstants.nullRecord, CacheStore.getLruCache("apps").get("wx"));
    }

    @Test
    public void listReadsJsonFromMemoryAndFallsBackToEmpty() {
        CacheStore.configMap.put("blocked", "[{\"key\":\"k\",\"value\":\"v\"}]");
        CacheStore.configMap.put("broken", "[{");
        CacheStore.configMap.put("number", 3);
        assertEquals(Arrays.asList(new JsonInputKey("k", "v")), CacheStore.getList(" blocked"));
        assertTrue(CacheStore.getList("broken").isEmpty());
        assertTrue(CacheStore.getList("number").isEmpty());
    }
}
