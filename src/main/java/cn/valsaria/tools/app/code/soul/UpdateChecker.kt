package cn.valsaria.tools.app.code.soul

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.updateCheck
import cn.valsaria.tools.common.http.api.HHome
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.norroro.RequestHandler

/** Asks the server for a newer version; updateCheck shows its release notes (UpdateDialog) or the "none" tip. */
object UpdateChecker {
    fun check(activity: Activity, notifyIfNone: Boolean) {
        (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val resp = runCatching {
                (Proxy.newProxyInstance(HHome::class.java.classLoader, arrayOf(HHome::class.java), RequestHandler(0)) as HHome)
                    .checkUpdate()
            }.getOrNull() ?: return@launch
            withContext(Dispatchers.Main) { updateCheck(resp, activity, notifyIfNone) }
        }
    }
}
