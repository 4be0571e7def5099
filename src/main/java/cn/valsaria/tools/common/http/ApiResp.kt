/*
 * Gson-mapped response envelope holding a status code, a message and an optional typed payload.
 */
package cn.valsaria.tools.common.http

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiResp<T>(
    @SerializedName("Code") val code: Int = -1,
    @SerializedName("Msg") val msg: String = "",
    @SerializedName("Data") val data: T? = null
) : Serializable {
    /**
     * Only code 0 succeeds, so the default -1 reports failure.
     */
    fun isSuccess(): Boolean = code == 0
}
