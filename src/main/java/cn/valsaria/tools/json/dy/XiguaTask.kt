/*
 * Data holder for a single flag that defaults to false and may be null.
 */
package cn.valsaria.tools.json.dy

data class XiguaTask(var is_xigua_task: Boolean? = false)
