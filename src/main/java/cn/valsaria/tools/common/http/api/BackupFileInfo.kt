package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 备份文件信息
 */
data class BackupFileInfo(
    val id: Int,                      // 文件ID
    val file_name: String,            // 文件名
    val file_size: Long,              // 文件大小（字节）
    val file_size_mb: Float,          // 文件大小（MB）
    val upload_time: Long,            // 上传时间（Unix时间戳）
    val upload_time_text: String,     // 上传时间（文本格式）
    val remark: String? = null        // 备注
) : Serializable
