package cn.valsaria.tools.json.soul

/**
 * 灵魂气泡bean
 */
data class JsonBubble(
    var aggPictureCount: Int = 0,
    var bubbleFileOssPrefix: String = "",
    var has: Boolean = true,
    var isDynamicBubble: Boolean = false,
    var pictureIntervalTime: Int = 0
)
