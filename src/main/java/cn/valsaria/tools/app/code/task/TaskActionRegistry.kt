package cn.valsaria.tools.app.code.task

/** The task actions the host modules offer, by name. */
object TaskActionRegistry {
    @JvmField val actions = LinkedHashMap<String, TaskAction>()
}
