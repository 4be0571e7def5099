/*
 * Holds a video download response: a deny flag, the video size and CDN and URL pairs, defaulting
 * to false, zero and an empty list.
 */
package cn.valsaria.tools.json.ks

import java.io.Serializable

data class JsonKuaiShouDown(
    /**
     * 是否拒绝下载？
     */
    val photoDownloadDeny: Boolean = false,

    /**
     * 视频大小
     */
    val videoSize: Int = 0,

    /**
     * 下载地址集合
     */
    val downloadUrls: List<DownloadUrlsDTO> = emptyList()
) : Serializable {
    /**
     * Entries are mutable and default to empty strings, and implement Serializable like the outer
     * class.
     */
    data class DownloadUrlsDTO(
        /**
         * CDN
         */
        var cdn: String = "",

        /**
         * 下载地址
         */
        var url: String = "",
    ) : Serializable
}
