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
