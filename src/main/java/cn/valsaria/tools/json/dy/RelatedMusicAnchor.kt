/*
 * Holds one anchor's strings, priority and nested ImageUrl, each nullable with an empty or zero
 * default.
 */
package cn.valsaria.tools.json.dy

data class RelatedMusicAnchor(
    var extra: String? = "",
    var image_url: ImageUrl? = ImageUrl(),
    var priority: Int? = 0,
    var schema_url: String? = "",
    var type: String? = ""
)
