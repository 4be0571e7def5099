/*
 * Holds a nullable level, tag_id and tag_name, each defaulting to zero or empty rather than null.
 */
package unnamed

data class VideoTag(
    var level: Int? = 0,
    var tag_id: Int? = 0,
    var tag_name: String? = ""
)
