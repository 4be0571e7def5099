package cn.valsaria.tools.dialog.type

import com.bumptech.glide.c
import app.home.AppContext2 as HookSet

class EntryListDialogCoroutine(
    private val ref: LinkedHashMap<*, *>,
    private val hostDialog: HookSetDialog,
    private val item: kotlin.jvm.internal.Ref.LongRef,
    completion: kotlin.coroutines.Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = invokeSuspend()

    fun invokeSuspend() {
        val msg = ref
            .entries
            .joinToString(separator = "\n") {
                "${it.key}: ${it.value}"
            }

        val value = item.element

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
