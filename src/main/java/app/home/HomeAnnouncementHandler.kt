/*
 * Acts as a one-argument callback whose action is fixed by kind. Kind 0 confirms restarting an app
 * item, 1 opens that item's settings dialog, 2 refreshes the activity's app list, and any other
 * kind handles an update notice passed as a map. The restart confirmation's text and its ViewNode
 * handler mode, 0 or 1, depend on whether root is available.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import app.ui.theme.AppUtils
import app.ui.theme.TipView
import cn.valsaria.tools.MainActivity
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement
import cn.valsaria.tools.dialog.type.AppSettingsDialog
import cn.valsaria.tools.dialog.type.MessageDialog
import com.bumptech.glide.c
import kotlinx.coroutines.launch

internal class HomeAnnouncementHandler(
    private val activity: MainActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(
        value: Any?
    ) {
        when (kind) {
            0 -> {
                val item = value as JsonHomeAnnouncement.AppItem
                // With root, the dialog asks to confirm a root-mode restart. Without it, the
                // dialog says root can stop the process more thoroughly and asks whether to
                // restart in normal mode.
                if (AppUtils.isRootAvailable()) {
                    MessageDialog(this.activity)
                        .setTitleText(c.t(byteArrayOf(), byteArrayOf()))
                        .setMessage("确定要使用 Root 模式重启 ${item.app}")
                        .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = ViewNode(this.activity, item, 0))
                        .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
                        .show()
                } else {
                    MessageDialog(this.activity)
                        .setTitleText(c.t(byteArrayOf(), byteArrayOf()))
                        .setMessage("当前未检测到 Root 权限。如果使用 Root 权限，本工具可以更彻底地关闭 ${item.app} 进程并立即启动。建议您授予 Root 权限以获得最佳体验。\n\n是否继续以普通模式重启？")
                        .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = ViewNode(this.activity, item, 1))
                        .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
                        .show()
                }
            }
            1 -> {
                val item = value as JsonHomeAnnouncement.AppItem
                AppSettingsDialog(this.activity).setData(item, S2.b_2(7)).show()
            }
            2 -> this.activity.refreshAppList()
            else -> {
                val map = value as Map<*, *>
                // A missing key gives an empty string, while a value that is not a string makes
                // the cast throw.
                val appName = (map[c.t(byteArrayOf(), byteArrayOf())] as String?).orEmpty()
                val updateType = (map[c.t(byteArrayOf(), byteArrayOf())] as String?).orEmpty()
                val message = (map[c.t(byteArrayOf(), byteArrayOf())] as String?).orEmpty()
                var finalApp = appName
                // Only names that don't contain that substring are looked up in TipView's entries,
                // and an empty lookup result keeps the raw appName.
                if (!app.common.text.StringUtils.contains(appName, c.t(byteArrayOf(), byteArrayOf()), false)) {
                    val displayName = TipView.Companion.getEntryF(appName)?.name.orEmpty()
                    if (displayName.isNotEmpty()) {
                        finalApp = displayName
                    }
                }
                // When finalApp is still empty, no toast is shown and nothing is launched.
                if (finalApp.length > 0) {
                    TipView.holder.makeToast("$message").showError()
                    // Because the job runs in lifecycleScope, announceUpdate is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        announceUpdate(updateType, activity, finalApp, message)
                    }
                }
            }
        }
    }
}
