package cn.valsaria.tools.app.code.soul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.valsaria.tools.app.code.wx.autoreply.ReplyScene;
import cn.valsaria.tools.app.code.wx.autoreply.SendType;
import cn.valsaria.tools.app.code.wx.autoreply.WxAutoReplyConfig;
import cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplyContext;
import cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplyPlan;
import cn.valsaria.tools.app.code.wx.autoreply.WxPersonaReplySegment;

import com.google.gson.Gson;

import org.junit.Test;

/** A persona reply's send plan: segments, their delays, text or voice. */
public class PersonaPlanTest {
    static WxPersonaReplyPlan plan(String config, String reply, boolean group) {
        WxAutoReplyConfig cfg = new Gson().fromJson(config, WxAutoReplyConfig.class);
        return ErrorLogger.createPersonaPlan(new WxPersonaReplyContext("wxid_a", "A", cfg, "hi", group), reply);
    }

    @Test
    public void sentencesBecomeSegmentsUpToTheMaximumEachAfterItsDelay() {
        WxPersonaReplyPlan plan = plan("{\"allowSegmentReply\":true,\"maxReplySegments\":2,\"segmentDelayMinSec\":2,"
                + "\"segmentDelayMaxSec\":3,\"interruptionPolicy\":1}", "你好。今天怎么样？我很好!", false);

        assertEquals(2, plan.segments.size());
        WxPersonaReplySegment first = (WxPersonaReplySegment) plan.segments.get(0);
        WxPersonaReplySegment second = (WxPersonaReplySegment) plan.segments.get(1);
        assertEquals("你好。", first.content);
        assertEquals("今天怎么样？我很好!", second.content);
        assertEquals(0L, first.delayMs);
        assertTrue(second.delayMs == 2000L || second.delayMs == 3000L);
        assertEquals(SendType.TEXT, first.sendType);
        assertEquals(ReplyScene.PRIVATE, plan.scene);
        assertTrue(plan.abortOnNewMessage);
    }

    @Test
    public void withoutSegmentRepliesTheWholeReplyGoesAsOneVoiceMessageWhenTtsIsOn() {
        WxPersonaReplyPlan plan = plan("{\"allowSegmentReply\":false,\"enableTTS\":true,\"interruptionPolicy\":0}", "a. b.", true);

        assertEquals(1, plan.segments.size());
        assertEquals("a. b.", ((WxPersonaReplySegment) plan.segments.get(0)).content);
        assertEquals(SendType.VOICE, ((WxPersonaReplySegment) plan.segments.get(0)).sendType);
        assertEquals(ReplyScene.GROUP, plan.scene);
        assertFalse(plan.abortOnNewMessage);
    }
}
