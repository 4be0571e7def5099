package cn.valsaria.tools.app.code.wx.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.cache.CacheConstants;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;

import com.google.gson.Gson;

import db.Caller;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Auto-reply settings: storage, the global -> task -> user merge, export and import, statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoReplyStoreTest {
    static WxAutoReplyConfig config(String json) {
        return new Gson().fromJson(json, WxAutoReplyConfig.class);
    }

    @Before
    public void setUp() {
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
    }

    @Test
    public void savedGlobalConfigIsWhatEveryChatResolvesTo() {
        AutoReplyStore2.saveGlobalConfig(config("{\"id\":\"g\",\"enabled\":true,\"replyMode\":2,\"delaySeconds\":5}"));

        WxAutoReplyConfig resolved = AutoReplyStore2.resolveConfig("wxid_a");
        assertEquals(Integer.valueOf(2), resolved.getReplyMode());
        assertEquals(Integer.valueOf(5), resolved.getDelaySeconds());
        assertEquals(ConfigLevel.GLOBAL, resolved.getLevel());
    }

    @Test
    public void theHiddenKeysShareOneRowSoATaskListReplacesTheGlobalConfig() {
        AutoReplyStore2.saveGlobalConfig(config("{\"id\":\"g\",\"replyMode\":2}"));
        AutoReplyStore2.saveTask(new AutoReplyTask("t", "task", config("{\"id\":\"t\"}"), Collections.singletonList("wxid_a"), 0L, true));

        // the list cannot be read as a config: the default config (preset replies) comes back
        assertEquals(Integer.valueOf(1), AutoReplyStore2.getGlobalConfig().getReplyMode());
        assertEquals("t", AutoReplyStore2.findTaskForUser("wxid_a").getId());
    }

    @Test
    public void aColdReadFindsNoRowInTheHiddenTableAndGivesTheDefaultConfig() {
        assertEquals(Integer.valueOf(1), AutoReplyStore2.resolveConfig("wxid_a").getReplyMode());
    }

    @Test
    public void mergeTakesEachNullFieldFromTheParentAndKeepsTheChildsOwn() {
        WxAutoReplyConfig parent = config("{\"id\":\"p\",\"enabled\":true,\"triggerMode\":2,\"keywords\":[\"hi\"],\"delaySeconds\":9}");
        WxAutoReplyConfig child = config("{\"id\":\"c\",\"enabled\":false,\"keywords\":[],\"delaySeconds\":1}");

        WxAutoReplyConfig merged = child.mergeWith(parent);
        assertEquals(Integer.valueOf(2), merged.getTriggerMode());
        assertTrue(merged.getKeywords().isEmpty());
        assertEquals(Integer.valueOf(1), merged.getDelaySeconds());
        assertFalse(merged.getEnabled());
        assertEquals("c", merged.getId());
        assertEquals("p", merged.getParentConfigId());
        assertTrue(child == child.mergeWith(null));
        assertNull(child.getParentConfigId());
    }

    @Test
    public void exportWritesOneEntryUnderTheHiddenKeysAndAFailedImportClearsNothing() {
        AutoReplyStore2.saveGlobalConfig(config("{\"id\":\"g\",\"replyMode\":2}"));
        CacheConstants.configMap.put(AutoReplyStatsManager.STATS_KEY, "");
        String json = AutoReplyStore.exportJson();

        assertEquals(1, new Gson().fromJson(json, java.util.Map.class).size());
        assertFalse(AutoReplyStore.importJson(json, false));

        // an empty import fails before the stored tasks are cleared
        AutoReplyStore2.saveTask(new AutoReplyTask("t", "task", config("{\"id\":\"t\"}"), Collections.singletonList("wxid_a"), 0L, true));
        assertFalse(AutoReplyStore.importJson("", false));
        assertEquals("t", AutoReplyStore2.findTaskForUser("wxid_a").getId());
    }

    @Test
    public void statisticsCountRepliesUsersGroupsAndFailures() {
        CacheConstants.configMap.put(AutoReplyStatsManager.STATS_KEY, "");
        AutoReplyStatsManager.recordReply("wxid_a", "A", 1, 1, false, 300L, false, 0, true);
        AutoReplyStatsManager.recordReply("wxid_a", "A", 0, 0, false, 0L, true, 4, true);
        AutoReplyStatsManager.recordReply("room@chatroom", "R", 2, 0, true, 0L, false, 0, true);
        AutoReplyStatsManager.recordReply("wxid_b", "B", 1, 0, false, 0L, false, 0, false);

        AutoReplyStats stats = AutoReplyStatsManager.loadStats(AutoReplyStatsManager.dateFormat.format(new java.util.Date()));
        assertEquals(3, stats.getTotalReplies());
        assertEquals(1, stats.getTotalUsers());
        assertEquals(1, stats.getTotalGroups());
        assertEquals(1, stats.getFailedReplies());
        assertEquals(1, stats.getKeywordReplies());
        assertEquals(300L, stats.getAiAvgResponseTimeMs());
        assertEquals(4, stats.getTtsCharCount());
        assertEquals("wxid_a", stats.getTopUsers(1).get(0).getUserName());
    }
}
