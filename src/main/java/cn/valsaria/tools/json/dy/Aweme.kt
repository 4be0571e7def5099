package cn.valsaria.tools.json.dy

/** One Douyin post of a list (JsonAwemeList.aweme_list): the fields read here. */
data class Aweme(
    var aweme_id: String? = "",
    var aweme_type: Int = 0,
    var music: Music? = null,
    var video: Video? = null
)
