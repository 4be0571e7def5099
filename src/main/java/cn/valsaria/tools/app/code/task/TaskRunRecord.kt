package cn.valsaria.tools.app.code.task

/** One run of a task: when, whether it succeeded, and what it reported. */
data class TaskRunRecord(val time: Long = 0L, val success: Boolean = false, val msg: String = "")
