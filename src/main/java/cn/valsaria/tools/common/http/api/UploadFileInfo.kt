package cn.valsaria.tools.common.http.api

import java.io.Serializable

// ==========================================
// 文件列表响应模型
// ==========================================
/**
 * 文件信息
 */
data class UploadFileInfo(
    val id: Int,
    val file_name: String,
    val file_size: Long,
    val file_size_mb: Double,
    val upload_time: Long,
    val upload_time_text: String,
    val download_count: Int,
    val can_download: Boolean,
    val remark: String? = null,
    val share: Int? = null
) : Serializable
