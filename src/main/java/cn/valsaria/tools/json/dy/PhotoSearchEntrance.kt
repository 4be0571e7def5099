/*
 * Holds a single nullable integer field, which defaults to zero.
 */
package cn.valsaria.tools.json.dy

data class PhotoSearchEntrance(
    var ecom_type: Int? = 0
)
