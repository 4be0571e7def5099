package cn.valsaria.tools.json.dy

// 视频缩略图
data class BigThumb(
    var duration: Double? = 0.0,
    var fext: String? = "",
    var img_num: Int? = 0,
    var img_url: String? = "",
    var img_urls: List<String>? = listOf(),
    var img_x_len: Int? = 0,
    var img_x_size: Int? = 0,
    var img_y_len: Int? = 0,
    var img_y_size: Int? = 0,
    var interval: Double? = 0.0,
    var uri: String? = "",
    var uris: List<String>? = listOf()
)
