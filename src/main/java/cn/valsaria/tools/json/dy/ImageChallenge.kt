/*
 * Carries one nullable text field that defaults to an empty string.
 */
package cn.valsaria.tools.json.dy

data class ImageChallenge(
    var inner_publish_text: String? = ""
)
