package cn.valsaria.tools.app.code.wx.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.cache.CacheConstants;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;

import db.Caller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Proactive messages after silence: the switch, the mode, the persona gate; the per-day count they leave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProactiveReplyPolicyTest {
    @Before
    public void setUp() {
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
    }

    private static Decision evaluate(String json) {
        WxAutoReplyConfig config = AutoReplyStoreTest.config(json);
        AutoReplyStore2.saveGlobalConfig(config);
        return ProactiveReplyPolicy.evaluate("wxid_a", config);
    }

    @Test
    public void proactiveMessagesNeedTheSwitchAndAMode() {
        assertFalse(evaluate("{\"enableProactiveMessage\":false,\"proactiveMode\":1}").allowed);
        assertFalse(evaluate("{\"enableProactiveMessage\":true,\"proactiveMode\":0}").allowed);
        assertFalse(evaluate("{\"enableProactiveMessage\":true}").allowed);
    }

    @Test
    public void theChatsPersonaMustBeAbleToRun() {
        Decision decision = evaluate("{\"enabled\":true,\"enableProactiveMessage\":true,\"proactiveMode\":1,"
                + "\"allowNightProactive\":true,\"enablePersonaReply\":false}");
        assertFalse(decision.allowed);
        assertEquals("persona replies are off", decision.reason);
    }

    @Test
    public void aSentProactiveMessageCountsForTheDay() {
        CacheConstants.configMap.put(ProactiveReplyTracker.buildTodayKey("wxid_a"), 2);
        ProactiveReplyTracker.recordProactiveSent(ProactiveReplyTracker.INSTANCE, "wxid_a");
        assertEquals(3, ProactiveReplyTracker.readIntConfig("wxid_a"));
    }
}
