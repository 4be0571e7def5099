package cn.valsaria.tools.app.code.wx.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The auto-reply limits: per chat and overall, per window; a sent reply counts and clears the failure count. */
public class ReplyRateLimiterTest {
    @Before
    public void setUp() {
        ReplyRateLimiter.userTimestamps.clear();
        ReplyRateLimiter.globalTimestamps.clear();
        ReplyRateLimiter.userCounts.clear();
        ReplyRateLimiter.counter = 0;
    }

    @Test
    public void aChatIsBlockedOnceItsRepliesInTheWindowReachTheLimit() {
        ReplyRateLimiter.onReplySent("a");
        ReplyRateLimiter.onReplySent("a");

        assertTrue(ReplyRateLimiter.checkUserLimit(2, "a", 60000L) instanceof SafetyCheckResult.Blocked);
        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkUserLimit(3, "a", 60000L));
        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkUserLimit(1, "b", 60000L));
        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkUserLimit(0, "a", 60000L));
        assertEquals(Integer.valueOf(2), ReplyRateLimiter.userCounts.get("a"));
    }

    @Test
    public void allChatsTogetherAreBlockedAtTheGlobalLimit() {
        ReplyRateLimiter.onReplySent("a");
        ReplyRateLimiter.onReplySent("b");

        assertTrue(ReplyRateLimiter.checkGlobalLimit(2, 3600000L) instanceof SafetyCheckResult.Blocked);
        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkGlobalLimit(3, 60000L));
        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkGlobalLimit(0, 60000L));
    }

    @Test
    public void repliesOlderThanTheWindowNoLongerCount() {
        ReplyRateLimiter.userTimestamps.put("a", new ArrayList<>(Arrays.asList(System.currentTimeMillis() - 120000L)));

        assertSame(SafetyCheckResult.Allowed.INSTANCE, ReplyRateLimiter.checkUserLimit(1, "a", 60000L));
        assertFalse(ReplyRateLimiter.userTimestamps.containsKey("a"));
    }

    @Test
    public void aSentReplyClearsTheFailureCount() {
        ReplyRateLimiter.counter = 3;
        ReplyRateLimiter.onReplySent("a");
        assertEquals(0, ReplyRateLimiter.counter);
    }
}
