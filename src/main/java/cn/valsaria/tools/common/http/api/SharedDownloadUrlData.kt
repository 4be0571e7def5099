package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 获取共享文件下载链接
 */
data class SharedDownloadUrlData(
    val download_url: String,
    val expire: Long,
    val file_name: String,
    val file_size: Long,
    val uploader_nick: String
) : Serializable
