package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 切换共享状态
 */
data class UpdateShareStatusData(
    val share: Int,
    val message: String
) : Serializable
