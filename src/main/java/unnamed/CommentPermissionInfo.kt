/*
 * Five nullable comment-related flags and a status code, defaulting to false or 0.
 */
package unnamed

data class CommentPermissionInfo(
    var can_comment: Boolean? = false,
    var comment_permission_status: Int? = 0,
    var item_detail_entry: Boolean? = false,
    var press_entry: Boolean? = false,
    var toast_guide: Boolean? = false
)
