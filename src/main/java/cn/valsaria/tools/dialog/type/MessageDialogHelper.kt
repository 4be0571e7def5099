package cn.valsaria.tools.dialog.type

import android.content.Context

object MessageDialogHelper {

    @JvmStatic
    fun showMessageDialog(
            context: Context,
            title: String,
            message: String,
            positiveText: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            negativeText: String? = null,
            neutralText: String? = null,
            positiveCallback: (() -> Unit)? = null,
            negativeCallback: (() -> Unit)? = null,
            neutralCallback: (() -> Unit)? = null,
    ): MessageDialog {
        val builder = MessageDialog(context)
            .setTitleText(title)
            .setMessage(message)
            .setPositiveButton(positiveText) {
                positiveCallback?.invoke()
            } as MessageDialog

        if (negativeText != null) {
            builder.setNegativeButton(negativeText) {
                negativeCallback?.invoke()
            }
        }

        if (neutralText != null) {
            builder.setNeutralButton(neutralText) {
                neutralCallback?.invoke()
            }
        }

        builder.show()
        return builder
    }
}
