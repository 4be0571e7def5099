package cn.valsaria.tools.common.http.api

import java.io.Serializable

// ==========================================
// 共享文件响应模型
// ==========================================
/**
 * 共享列表项
 */
data class SharedBackupFileInfo(
    val id: Int,
    val file_name: String,
    val uploader_nick: String,
    val upload_time_text: String,
    val file_size: Long,
    val file_size_mb: Float,
    val download_count: Int,
    val remark: String?
) : Serializable
