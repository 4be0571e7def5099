package cn.valsaria.tools.dialog.type

import com.bumptech.glide.c

class EntryListDialogCoroutine(
    private val ref: LinkedHashMap<*, *>,
    private val hostDialog: HookSetDialog,
    private val item: util.MutableHolder<*>
) {
    fun invokeSuspend() {
        val msg = ref
            .entries
            .joinToString(separator = "\n") {
                "${it.key}: ${it.value}"
            }

        val value = item.a

        MessageDialog(hostDialog.context)
            .setDialogTitle(c.t(byteArrayOf(), byteArrayOf()))
            .setMessage(
                "$value$msg" +
                        "\n\n应用将立即重启"
            )
            .setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
                HookSet.restartApp()
            }
            .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            .show()
    }
}
