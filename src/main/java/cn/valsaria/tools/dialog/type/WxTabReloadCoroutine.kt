package cn.valsaria.tools.dialog.type

import app.ui.theme.TipView

internal suspend fun wxTabReloadCoroutine(
        reload: Boolean,
        dialog: WxAutoReplySettingsDialog,
    ) {
        if (reload) {
            TipView.holder.showHighlight(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            dialog.loadTabContent(dialog.currentTab)
        } else {
            TipView.holder.showDialog(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        }
    }

/** The import's main-thread step as ReadAutoReplyFileCoroutine hands it to withContext. */
class WxTabReloadCoroutine(
    private val reload: Boolean,
    private val dialog: WxAutoReplySettingsDialog,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = wxTabReloadCoroutine(reload, dialog)
}
