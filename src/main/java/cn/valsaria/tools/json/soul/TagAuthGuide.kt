/*
 * Wraps one showGuide flag, which stays false unless explicitly set.
 */
package cn.valsaria.tools.json.soul

data class TagAuthGuide(
    var showGuide: Boolean = false
)
