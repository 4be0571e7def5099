package cn.valsaria.tools.app.code.task

import android.content.Context

/**
 * The tasks and the actions that run them. A run is recorded on its task (last run and history); a task whose
 * policy deletes it is removed once it has run its maximum count.
 */
object TaskScheduler {
    @JvmField val actionHandlers = TaskActionRegistry.actions
    @JvmField val tasks = ArrayList<TaskEntity>()

    @JvmStatic
    fun runTask(context: Context, id: String) {
        val task = tasks.firstOrNull { it.id == id } ?: return
        val action = actionHandlers[task.actionType]
        val ok = try {
            action?.canRun(context, task.actionParams) ?: false
        } catch (e: Exception) {
            task.lastRunMsg = e.message.orEmpty()
            false
        }
        if (action == null) task.lastRunMsg = task.actionType
        else if (ok) task.lastRunMsg = action.name
        task.lastRunTime = System.currentTimeMillis()
        task.lastRunSuccess = ok
        task.runHistory.add(0, TaskRunRecord(task.lastRunTime, ok, task.lastRunMsg))
        val policy = task.policy
        policy.currentCount++
        if (policy.autoDelete && policy.maxCount > 0 && policy.currentCount >= policy.maxCount) removeTask(context, id)
    }

    @JvmStatic
    fun removeTask(context: Context, id: String) {
        tasks.removeAll { it.id == id }
    }
}
