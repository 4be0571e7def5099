package cn.valsaria.tools.dialog.type

import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.common.http.api.ApiServiceValsariaPasswordReset
import cn.valsaria.tools.json.home.JsonResetData
import java.lang.reflect.Proxy
import net.norroro.RequestHandler

/** The password-reset requests; null when the request itself failed. */
object AccountApi {
    private val api
        get() = Proxy.newProxyInstance(
            ApiServiceValsariaPasswordReset::class.java.classLoader,
            arrayOf(ApiServiceValsariaPasswordReset::class.java), RequestHandler(0)
        ) as ApiServiceValsariaPasswordReset

    fun sendResetEmail(email: String): ApiResp<JsonResetData>? = runCatching { api.sendResetCode(email) }.getOrNull()

    fun resetPassword(email: String, code: String, newPass: String): ApiResp<JsonResetData>? =
        runCatching { api.resetPassword(email, code, newPass) }.getOrNull()
}

val ApiResp<*>.isSuccess: Boolean get() = isSuccess()
