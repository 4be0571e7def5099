package cn.valsaria.tools.app.code.task

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A host action that runs when its parameter "to" is set. */
    private object SendAction : TaskAction() {
        override val name = "send"
        override val params = listOf(ParamDescriptor("to", "to", ParamType.TEXT))
        override fun canRun(context: Context, params: Map<*, *>) = params["to"] != null
    }

    @Before
    fun setUp() {
        TaskScheduler.tasks.clear()
        TaskActionRegistry.actions.clear()
        TaskActionRegistry.actions["send"] = SendAction
    }

    @Test
    fun runsAreRecordedAndATaskThatDeletesItselfGoesAtItsMaximum() {
        val task = TaskEntity(id = "t1", actionType = "send", policy = ExecutionPolicy(maxCount = 2, autoDelete = true))
        TaskScheduler.tasks += task
        TaskScheduler.runTask(context, "t1")
        assertFalse(task.lastRunSuccess)
        task.actionParams["to"] = "bob"
        TaskScheduler.runTask(context, "t1")
        assertTrue(task.lastRunSuccess)
        assertEquals(listOf(true, false), task.runHistory.map { it.success })
        assertTrue(TaskScheduler.tasks.isEmpty())
    }

    @Test
    fun anUnknownActionFailsAndTheTaskStaysUnderItsPolicy() {
        val task = TaskEntity(id = "t2", actionType = "gone")
        TaskScheduler.tasks += task
        TaskScheduler.runTask(context, "t2")
        assertEquals(TaskRunRecord(task.lastRunTime, false, "gone"), task.runHistory.single())
        assertEquals(listOf(task), TaskScheduler.tasks)
    }

    @Test
    fun theFormTracksItsValuesAndShowsADependentRowOnlyForItsValues() {
        val form = TaskParamFormBuilder(context)
        val params = listOf(
            ParamDescriptor("mode", "mode", ParamType.SELECT_SINGLE, options = listOf("once", "every")),
            ParamDescriptor("every", "every", ParamType.NUMBER, dependsOn = "mode", dependsOnValues = listOf("every"))
        )
        val root = form.buildForm(params, mapOf("mode" to "once"), {}) as LinearLayout
        assertEquals(View.GONE, root.getChildAt(1).visibility)
        form.setValue("every", "mode")
        assertEquals(View.VISIBLE, root.getChildAt(1).visibility)
        (form.inputViews["every"] as EditText).setText("15")
        assertEquals("15", form.values["every"])
    }
}
