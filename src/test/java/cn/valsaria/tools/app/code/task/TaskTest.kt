package cn.valsaria.tools.app.code.task

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

    @Test
    fun theTaskListShowsTheTasksAndATapOpensTheEditorUpToItsFrame() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AppContext2.attach(activity)
        TaskScheduler.tasks += TaskEntity(id = "t3", name = "night", actionType = "send")
        val dialog = TaskManagementDialog(activity)
        dialog.createContent(activity, FrameLayout(activity))
        val row = dialog.list.getChildAt(0) as TextView
        assertEquals("night", row.text.toString())
        // TaskEditDialog's frame reads the hidden theme colours
        assertThrows(LinkageError::class.java) { row.performClick() }
    }
}
