/*
 * Three nullable fields default to zero or empty, and data-class equality compares all three.
 */
package cn.valsaria.tools.json.dy

data class VideoTag(
    var level: Int? = 0,
    var tag_id: Int? = 0,
    var tag_name: String? = ""
)
