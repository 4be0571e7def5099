package cn.valsaria.tools.common.http.api

import java.io.Serializable

// ==========================================
// 存储空间统计响应模型
// ==========================================
/**
 * 存储空间信息
 */
data class StorageInfo(
    val total_size: Long,
    val total_size_mb: Double
) : Serializable
