/*
 * Immutable data classes for a JSON response holding a last_id and either a list of entries or a
 * single entry. Each entry nests a user record and an app record, and every class is Serializable
 * so whole trees can be serialized together.
 */
package cn.valsaria.tools.json.home

import java.io.Serializable

/**
 * Both features and feature default to null, so callers must check which one a given response
 * actually filled.
 */
data class JsonHomeFeature(
    val last_id: Int = 0,
    val features: List<FeaturesBean>? = null,
    val feature: FeaturesBean? = null,
) : Serializable {

    data class FeaturesBean(
        val id: Int,
        val user_id: Int,
        val description: String?,
        val status: String?,
        val created_at: String?,
        val updated_at: String?,
        val comment_count: Int = 0,
        val like_count: Int = 0,
        val is_liked: Int = 0,
        val style: Int = 0,
        val user: UserBean?,
        val app: AppBean?
    ) : Serializable

    data class UserBean(
        val id: Int,
        val user: String?,
        val nick: String?,
        val type: Int = 0,
        val qq: String?
    ) : Serializable

    data class AppBean(val id: Int, val app: String?, val pre: String?) : Serializable
}
