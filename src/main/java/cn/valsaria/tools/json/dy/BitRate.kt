package cn.valsaria.tools.json.dy

// 可选清晰度
data class BitRate(
    var FPS: Int? = 0,
    var HDR_bit: String? = "",
    var HDR_type: String? = "",
    var bit_rate: Int? = 0,
    var format: String? = "",
    var gear_name: String? = "",
    var is_bytevc1: Int? = 0,
    var is_h265: Int? = 0,
    var play_addr: PlayAddrX? = PlayAddrX(),
    var quality_type: Int? = 0,
    var video_extra: String? = ""
)
