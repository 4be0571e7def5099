package cn.valsaria.tools.app.code.soul

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.home.UpdateNotifier
import coroutines.CoroutineLauncher
import app.ui.theme.TipView
import cn.valsaria.tools.common.http.api.HHome
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.norroro.RequestHandler

/** Asks the server for a newer version; one shows the update notice (UpdateNotifier). */
object UpdateChecker {
    fun check(activity: Activity, notifyIfNone: Boolean) {
        (activity as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val update = runCatching {
                (Proxy.newProxyInstance(HHome::class.java.classLoader, arrayOf(HHome::class.java), RequestHandler(0)) as HHome)
                    .checkUpdate().data?.update
            }.getOrNull()
            if (update != null && update.version_code > 545) {
                CoroutineLauncher.launch(this, Dispatchers.Main, UpdateNotifier(update, null), 0)
            } else if (notifyIfNone) {
                activity.runOnUiThread { c3.h.x(byteArrayOf(), byteArrayOf(), TipView.holder) }
            }
        }
    }
}
