/*
 * Holds one user's profile as a serializable value object, with a default for every field so it
 * can be built empty.
 */
package cn.valsaria.tools.json.soul

import java.io.Serializable

data class PlanetUser(
        var userId: Int = 0,
        var userIdEcpt: String = "",
        var signature: String = "",
        var birthday: Long = 0,
        var matchvalue: Float = 0.0f,
        var gender: String = "",
        var createTime: Long = 0,
        var inExposure: Boolean = false,
        var identity: String? = null,
        var description: String? = null
) : Serializable {
    /**
     * Prints every constructor property in declaration order, in the same shape as the generated
     * data-class text; a null identity or description prints as null.
     */
    override fun toString(): String {
        return "PlanetUser(userId=$userId, userIdEcpt=$userIdEcpt, signature=$signature, birthday=$birthday, " +
                "matchvalue=$matchvalue, gender=$gender, createTime=$createTime, inExposure=$inExposure, " +
                "identity=$identity, description=$description)"
    }
}
