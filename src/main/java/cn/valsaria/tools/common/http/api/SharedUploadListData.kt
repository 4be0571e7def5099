package cn.valsaria.tools.common.http.api

import java.io.Serializable

/**
 * 共享列表
 */
data class SharedUploadListData(
    val list: List<SharedBackupFileInfo>,
    val page: Int,
    val has_more: Boolean,
    val total: Int
) : Serializable
