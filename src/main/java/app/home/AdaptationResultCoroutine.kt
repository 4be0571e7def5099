/*
 * Shows a dialog that reports how many error messages DexQueryCache holds and asks the user to
 * restart the app; the positive button gets DialogCallback kind 10 with the error list. Failures
 * while building or showing the dialog are logged, and with no live current activity only a log
 * entry is written.
 */
package app.home

import app.dexcache.DexQueryCache
import app.dialog.ui.DialogCallback
import app.ui.theme.Logger
import cn.valsaria.tools.dialog.type.MessageDialog
import com.bumptech.glide.c

internal suspend fun adaptationResult() {
    val currentActivity = AppContext2.getCurrentActivity()
    // The dialog is only attached to an activity that is neither finishing nor destroyed.
    if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
        runCatching {
            val errors = DexQueryCache.getErrorMessages()
            MessageDialog(currentActivity)
                .setTitle("[${c.f}]适配数据完成")
                .setMessage(
                    c.v0(
                        "${c.F("Errors: " + errors.size)}\n请重新启动应用以确保更新生效。\n${c.F("温馨提示：若无法自动重启，请手动打开 " + c.f)}"
                    )
                )
                .setPositiveButton(
                    if (errors.isNotEmpty()) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf()),
                    onClick = DialogCallback(10, errors) as (MessageDialog) -> Unit
                )
                .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
                .show()
        }.onFailure {
            Logger.error("${it.message}")
        }
    } else {
        Logger.error(c.t(byteArrayOf(), byteArrayOf()))
    }
}
