package cn.valsaria.tools.common.http.api

import com.google.gson.JsonElement
import java.io.Serializable

/**
 * Upload-token response data.
 */
data class UploadTokenV2Data(
    val token: String? = null,
    val nonce: String? = null,
    val upload_url: String? = null,
    val bucket: String? = null,
    val expire: Long? = null,
    val max_size: Long? = null,
    val max_size_mb: Float? = null,
    val allowed_extension: String? = null,
    val quota: JsonElement? = null,
    val replace_mode: Boolean? = false,
    val replace_upload_id: Int? = null,
    val replace_file_name: String? = null,
    val message: String? = null,
    val available_files: List<BackupFileInfo>? = null,
    val used: Int? = null
) : Serializable
