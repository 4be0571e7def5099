/*
 * Builds and shows a message dialog on the host dialog's context when invoked; invoke ignores both
 * arguments. The message is the long held in item, then each map entry turned into a line by
 * ActionItemMapper(20), then a notice that the app will restart.
 */
package cn.valsaria.tools.dialog.type

import com.bumptech.glide.c

class EntryListDialogCoroutine(
    private val ref: LinkedHashMap<*, *>,
    private val hostDialog: HookSetDialog,
    private val item: kotlin.jvm.internal.Ref.LongRef,
    completion: kotlin.coroutines.Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = invokeSuspend()

    fun invokeSuspend() {
        // Entries come out in the LinkedHashMap's insertion order, one per line. An empty map
        // gives an empty string, so the message is then just the number and the notice.
        val msg = ref
            .entries
            .joinToString(separator = "\n", transform = ActionItemMapper(20) as (Map.Entry<*, *>) -> CharSequence)

        val value = item.element

        MessageDialog(hostDialog.context)
            .setDialogTitle(c.t(byteArrayOf(), byteArrayOf()))
            .setMessage(
                "$value$msg" +
                        "\n\n应用将立即重启"
            )
            .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = ActionItemMapper(13) as (MessageDialog) -> Unit)
            .setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
            .show()
    }
}
