package cn.valsaria.tools.app.code.task

/** A scheduled task: its action with the action's parameters, its execution policy and its runs. */
data class TaskEntity(
    var id: String = "",
    var name: String = "",
    var desc: String = "",
    var actionType: String = "",
    var actionParams: MutableMap<String, Any?> = mutableMapOf(),
    var policy: ExecutionPolicy = ExecutionPolicy(),
    var lastRunTime: Long = 0L,
    var lastRunSuccess: Boolean = false,
    var lastRunMsg: String = "",
    var runHistory: MutableList<TaskRunRecord> = mutableListOf()
)
