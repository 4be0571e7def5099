/*
 * Reports a registration response to the user. Both outcomes first close the loading dialog. Code
 * 0 shows a non-cancelable message with the username, password and returned user id, then a
 * highlight tip with the data message, and then closes the register dialog. Any other code shows
 * the response message as a tip.
 */
package cn.valsaria.tools.dialog.type

import app.home.AppContext2

import cn.valsaria.tools.common.http.ApiResp
import cn.valsaria.tools.json.home.JsonRegUser

import app.ui.theme.TipView

/**
 * Shows the registration result; on success the account details are displayed and the dialog is closed.
 */
suspend fun RegisterResultHandler(
    response: ApiResp<JsonRegUser>,
    username: String,
    password: String,
    registerDialog: RegisterDialog
) {
    // Runs before the branch so the loading dialog closes for success and failure alike.
    LoadingDialogManager.dismiss()

    when (response.code) {
        0 -> {
            val successMessage = buildString {
                append(response.data?.msg ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                append("\n")
                append("User: ${username}\nPass: ${password}\n")
                append(response.data?.userId)
                append(" 可用于账号登录\n\n注册成功，请务必阅读使用说明以确保正常使用。")
            }

            MessageDialog(AppContext2.currentActivity())
                .setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                .setMessage(successMessage)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) { }
                .show()

            TipView.holder.showHighlight("${response.data?.msg}")
            registerDialog.blockDismiss = false
            registerDialog.dismiss()
        }

        else -> {
            TipView.holder.showDialog(
                response.msg.ifEmpty { com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) }
            )
            // Only dismissal is re-enabled here; the register dialog itself stays open on failure.
            registerDialog.blockDismiss = false
        }
    }
}
