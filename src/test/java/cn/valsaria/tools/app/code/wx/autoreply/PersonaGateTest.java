package cn.valsaria.tools.app.code.wx.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.cache.CacheConstants;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.DaoMaster;

import db.Caller;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The persona gate over an incoming message: its reading of the message and the decision it makes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonaGateTest {
    @Before
    public void setUp() {
        ErrorLogger.session = new DaoMaster(new Caller(RuntimeEnvironment.getApplication(), "").getWritableDatabase()).newSession_2();
        CacheConstants.configMap.clear();
    }

    private static WxPreparedPersonaReply gate(String message) throws InterruptedException {
        WxAutoReplyConfig config = AutoReplyStoreTest.config("{\"enabled\":true,\"enablePersonaReply\":true}");
        return (WxPreparedPersonaReply) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new ReplyWithConfigTask("wxid_a", message, "", config, Collections.emptyList(), null));
    }

    @Test
    public void aFullQuestionIsAnsweredThroughADraftRequest() throws InterruptedException {
        WxPreparedPersonaReply prepared = gate("今天晚上一起去吃火锅吗？");
        assertEquals(InputQuality.NORMAL, prepared.analysis.inputQuality);
        assertEquals(DecisionAction.REPLY, prepared.decision.action);
        // the whitespace pattern is hidden (""): normalising puts a space between every two characters
        assertEquals(String.join(" ", "今天晚上一起去吃火锅吗？".split("")), prepared.request.getTargetMessage());
    }

    @Test
    public void aTwoLetterMessageGetsAClarifyingReplyInstead() throws InterruptedException {
        WxPreparedPersonaReply prepared = gate("ok");
        assertEquals(InputQuality.VAGUE, prepared.analysis.inputQuality);
        assertEquals(DecisionAction.CLARIFY, prepared.decision.action);
        assertNull(prepared.request);
    }
}
