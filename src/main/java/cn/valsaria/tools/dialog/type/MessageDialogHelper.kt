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

    /** Java callers' form of showMessageDialog's defaults: mask bit 3 leaves positiveText to its default. */
    @JvmStatic
    fun showMessageDialogWithDefaults(
            helper: MessageDialogHelper, context: Context, title: String, message: String,
            positiveText: String?, negativeText: String?, neutralText: String?,
            positiveCallback: (() -> Unit)?, negativeCallback: (() -> Unit)?, neutralCallback: (() -> Unit)?, mask: Int,
    ): MessageDialog = helper.showMessageDialog(
            context, title, message,
            if (mask and 8 != 0) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) else positiveText!!,
            negativeText, neutralText, positiveCallback, negativeCallback, neutralCallback,
    )
}
