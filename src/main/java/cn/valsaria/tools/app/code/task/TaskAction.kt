package cn.valsaria.tools.app.code.task

import android.content.Context
import cn.valsaria.tools.app.code.soul.SoulActionLambda

/** What a task does: its parameters, how a parameter that needs a picker is picked, and the run itself. */
abstract class TaskAction {
    abstract val name: String
    abstract val params: List<ParamDescriptor>

    /** Picks the value of the parameter [key] (now [value]) and reports it to [callback]. */
    open fun execute(context: Context, key: String, value: Any?, callback: SoulActionLambda) {}

    /** Runs with the task's parameters; false when they are incomplete. */
    abstract fun canRun(context: Context, params: Map<*, *>): Boolean
}
