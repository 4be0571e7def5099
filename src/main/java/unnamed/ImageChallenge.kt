/*
 * Holds one nullable text value that defaults to empty, so a no-argument instance is valid.
 */
package unnamed

data class ImageChallenge(
    var inner_publish_text: String? = ""
)
