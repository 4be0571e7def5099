package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 文件列表
 */
data class UploadListData(
    val list: List<UploadFileInfo>,
    val total: Int,
    val page: Int,
    val limit: Int,
    val quota: QuotaInfo
) : Serializable
