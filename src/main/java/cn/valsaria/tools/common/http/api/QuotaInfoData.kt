package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 额度和存储信息
 */
data class QuotaInfoData(
    val quota: QuotaInfo,
    val storage: StorageInfo,
    val level_name: String
) : Serializable
