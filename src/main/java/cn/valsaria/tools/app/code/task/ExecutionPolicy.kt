/*
 * Holds a task's schedule and run settings as mutable fields, each with a default.
 */
package cn.valsaria.tools.app.code.task

import com.bumptech.glide.c

/**
 * Every field is a var, so changes to a shared instance show for every holder; copy() gives a
 * separate one.
 */
data class ExecutionPolicy(
    var type: PolicyType = PolicyType.INTERVAL,
    var intervalMs: Long = 60000L,
    var fixedTime: String = c.t(byteArrayOf(), byteArrayOf()),
    var specificDate: Long = 0L,
    var daysOfWeek: List<Int> = listOf(1,2,3,4,5,6,7),
    var dayOfMonth: Int = 1,
    var maxCount: Int = -1,
    var currentCount: Int = 0,
    var autoDelete: Boolean = false,
    var notifySuccess: Boolean = false
)
