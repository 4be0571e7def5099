/*
 * Wraps one nullable integer; its default of 0 lets the class be built with no arguments.
 */
package cn.valsaria.tools.json.dy

data class PublishPlusAlienation(
    var alienation_type: Int? = 0
)
