package cn.valsaria.tools.dialog.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import app.home.AppContext2;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyTaskManagerTest {

    @Before
    public void setUp() {
        AppContext2.attach(Robolectric.buildActivity(Activity.class).setup().get());
        NotifyTaskManager.clearTasks();
        MultiTaskNotifyBar.currentNotify = null;
    }

    private static void enqueue(String id) {
        // the bar's card stroke is a hidden colour: showing it ends there
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> NotifyTaskManager.enqueueTask$default(MultiTaskNotifyBar.Companion, "t", "m", 0, 0L, id, 12));
    }

    @Test
    public void enqueuedTaskWaitsInTheQueueUntilItsSixtySecondTimeout() {
        enqueue("a");
        NotifyTask task = (NotifyTask) MultiTaskNotifyBar.taskQueue.get("a");
        assertEquals(2064122129, task.iconResId);
        assertEquals(1500, task.displayDurationMs);
        assertNull(MultiTaskNotifyBar.currentNotify.getDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(MultiTaskNotifyBar.taskQueue.containsKey("a"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MultiTaskNotifyBar.taskQueue.containsKey("a"));
        assertTrue(MultiTaskNotifyBar.timeoutTasks.isEmpty());
    }

    @Test
    public void queueKeepsTheFiftyNewestAndDropsTheEvictedTimeout() {
        for (int i = 0; i <= 50; i++) enqueue("t" + i);
        assertEquals(50, MultiTaskNotifyBar.taskQueue.size());
        assertFalse(MultiTaskNotifyBar.taskQueue.containsKey("t0"));
        assertFalse(MultiTaskNotifyBar.timeoutTasks.containsKey("t0"));
        assertTrue(MultiTaskNotifyBar.timeoutTasks.containsKey("t50"));
    }

    @Test
    public void updateKeepsWhatIsNotGivenAndCompleteWithoutABarDropsTheTask() {
        MultiTaskNotifyBar.taskQueue.put("u", new NotifyTask("title", "old", 1, 10, "u"));
        NotifyTaskManager.scheduleTimeout("u");

        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, "u", "new");
        NotifyTask task = (NotifyTask) MultiTaskNotifyBar.taskQueue.get("u");
        assertEquals("title", task.title);
        assertEquals("new", task.message);

        MultiTaskNotifyBar.complete("u");
        assertTrue(MultiTaskNotifyBar.taskQueue.isEmpty());
        assertTrue(MultiTaskNotifyBar.timeoutTasks.isEmpty());
    }

    @Test
    public void completeWithABarMarksTheTaskCompletingAndClearDropsEverything() {
        enqueue("c");
        MultiTaskNotifyBar.complete("c");
        assertTrue(((NotifyTask) MultiTaskNotifyBar.taskQueue.get("c")).isCompleting);

        MultiTaskNotifyBar.dismissAll();
        assertTrue(MultiTaskNotifyBar.taskQueue.isEmpty());
        assertTrue(MultiTaskNotifyBar.timeoutTasks.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(MultiTaskNotifyBar.taskQueue.isEmpty());
    }
}
