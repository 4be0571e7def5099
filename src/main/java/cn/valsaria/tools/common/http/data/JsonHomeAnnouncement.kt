/*
 * Models the home announcement JSON read through Gson: an announcement record, two link fields and
 * a list of apps, each with its own versions and settings. Every type has defaults on all fields,
 * so a missing key keeps its default. App versions arrive as a JSON string nested inside the
 * response and are only decoded when getParsedVersions is called.
 */
package cn.valsaria.tools.common.http.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class JsonHomeAnnouncement(
    @SerializedName("data")
    val data: AnnouncementData? = null,
    @SerializedName("openVip")
    val openVipUrl: String? = null,
    @SerializedName("github")
    val githubUrl: String? = null,
    @SerializedName("apps")
    val apps: List<AppItem>? = null
): Serializable {
    data class AnnouncementData(
        val id: Int = 0,
        val title: String? = null,
        val content: String? = null,
        @SerializedName("publish_time")
        val publishTime: String? = null,
        @SerializedName("update_time")
        val updateTime: String? = null,
        val status: Int = 0,
        @SerializedName("is_top")
        val isTop: Int = 0,
        @SerializedName("expire_time")
        val expireTime: String? = null
    ): Serializable

    data class AppItem(
        val id: Int = 0,
        val app: String? = null,
        val code: String? = null,
        val name: String? = null,
        @SerializedName("new_code")
        val newCode: String? = null,
        @SerializedName("new_name")
        val newName: String? = null,
        val sort: String? = null,
        @SerializedName("versions")
        val versionsJson: String? = null, // JSON字符串，需要解析
        val pre: String = "",
        @SerializedName("set")
        val settings: List<SettingItem>? = null
    ): Serializable {
        /**
         * Null or empty text and any parse failure both give an empty list, and each call parses
         * again with a new Gson. For example, [{"code":12,"name":"1.2"}] yields one VersionInfo
         * with code 12.
         */
        fun getParsedVersions(): List<VersionInfo> {
            return if (versionsJson.isNullOrEmpty()) {
                emptyList()
            } else {
                try {
                    // The anonymous TypeToken subclass keeps the List element type that erasure
                    // would otherwise drop.
                    val type = object : TypeToken<List<VersionInfo>>() {}.type
                    Gson().fromJson<List<VersionInfo>>(versionsJson, type)
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }
    }

    data class VersionInfo(
        val code: Long = 0,
        val name: String? = null
    ): Serializable
    data class SettingItem(
        val title: String? = null
    ): Serializable

}
