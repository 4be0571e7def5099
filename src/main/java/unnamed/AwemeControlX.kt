/*
 * Four nullable permission flags for commenting, forwarding and sharing, all defaulting to false.
 */
package unnamed

data class AwemeControlX(
    var can_comment: Boolean? = false,
    var can_forward: Boolean? = false,
    var can_share: Boolean? = false,
    var can_show_comment: Boolean? = false
)
