package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 下载链接信息
 */
data class DownloadUrlData(
    val download_url: String,        // 下载链接
    val expire: Long,                // URL过期时间（Unix时间戳）
    val file_name: String,           // 文件名
    val file_size: Long              // 文件大小（字节）
) : Serializable
