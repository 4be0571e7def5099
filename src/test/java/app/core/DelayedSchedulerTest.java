package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;

public class DelayedSchedulerTest {
    @Test
    public void aTagRunsOnceWhilePendingAndIsFreeAgainAfterwards() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        DelayedScheduler.scheduleDelayed("reply", 50, () -> { runs.incrementAndGet(); done.countDown(); return Unit.INSTANCE; });
        DelayedScheduler.scheduleDelayed("reply", 0, () -> { runs.addAndGet(100); return Unit.INSTANCE; });
        assertTrue(done.await(2, TimeUnit.SECONDS));
        Thread.sleep(50);
        assertEquals(1, runs.get());
        assertFalse(DelayedScheduler.pendingTasks.containsKey("reply"));
        assertThrows(IllegalArgumentException.class, () -> DelayedScheduler.scheduleDelayed(null, -1, () -> Unit.INSTANCE));
    }
}
