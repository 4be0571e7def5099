package cn.valsaria.tools.json.dy

import com.google.gson.annotations.SerializedName

/**
 * 压缩Url地址
 */
data class CompressedUrlList(
    //是否可用
    @SerializedName("enable")
    val enable: Boolean = false,
    //公共参数
    @SerializedName("param_common")
    val paramCommon: String? = "",
    //URI
    @SerializedName("uri_common")
    val uriCommon: String? = "",
    //Url地址列表
    @SerializedName("url_list")
    val urlList: List<String>? = null
)
