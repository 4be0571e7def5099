/*
 * Holds a mood id of unspecified type plus its logo URL.
 */
package cn.valsaria.tools.json.soul

data class SignInMoodDTO(
    var moodId: Any = Any(),
    var moodLogoUrl: String = ""
)
