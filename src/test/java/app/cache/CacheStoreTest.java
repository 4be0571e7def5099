package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteException;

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

/** The stores over the app's database. Its table names are hidden (empty), so every query ends at "no such table". */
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
        assertThrows(SQLiteException.class, () -> CacheStore.get("volume"));
    }

    @Test
    public void ttlStoresTheValueAsJsonAndItsExpiry() {
        long before = System.currentTimeMillis();
        TtlCache.putWithTtl("user", new JsonInputKey("a", "b"), 60_000L);
        assertEquals("{\"key\":\"a\",\"value\":\"b\"}", CacheStore.configMap.get("user"));
        long expiresAt = (Long) CacheStore.configMap.get("user_cache_ttl_at");
        assertTrue(expiresAt >= before + 60_000L && expiresAt <= System.currentTimeMillis() + 60_000L);
        // Removal drops the value from memory, then its row lookup ends at the missing table before the expiry goes.
        assertThrows(SQLiteException.class, () -> TtlCache.remove("user"));
        assertFalse(CacheStore.configMap.containsKey("user"));
        assertTrue(CacheStore.configMap.containsKey("user_cache_ttl_at"));
    }

    @Test
    public void recordsByTypeAndKey() {
        assertTrue(CacheStore.queryRecordsByType(null).isEmpty());
        assertNull(CacheStore.queryRecord(null, "apps"));
        assertThrows(SQLiteException.class, () -> CacheStore.queryRecordsByType("apps"));
        // A failed save is logged and leaves nothing cached, so the next lookup asks the database again.
        CacheStore.saveRecord("wx", "apps", "1", "");
        assertNull(CacheStore.getLruCache("apps").get("wx"));
        assertThrows(SQLiteException.class, () -> CacheStore.hasRecord("wx", "apps"));
        CacheStore.getLruCache("apps").put("wx", CacheConstants.nullRecord);
        assertFalse(CacheStore.isListed("wx", "apps"));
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
