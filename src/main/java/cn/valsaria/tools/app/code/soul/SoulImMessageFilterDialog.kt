package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.CacheStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.MessageDialog
import cn.valsaria.tools.dialog.type.MessageDialogHelper
import com.bumptech.glide.c

/**
 * Soul's IM message filter: the messages its remove rules took out (records of [RECORD_TYPE], each with the message's
 * raw JSON, shown on a tap) and clearing them after a confirmation (DispatchAction 4).
 */
class SoulImMessageFilterDialog(context: Context) : BaseUniversalDialog<SoulImMessageFilterDialog>(context) {
    private var list: LinearLayout? = null

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
            MessageDialogHelper.showMessageDialog(context, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()),
                positiveCallback = DispatchAction(4, this) as () -> Unit)
        }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup?): View {
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        refresh()
        return list!!
    }

    private fun refresh() {
        val rows = list ?: return
        rows.removeAllViews()
        for (record in CacheStore.query(RECORD_TYPE)) {
            rows.addView(TextView(context).apply {
                text = record.text ?: record.key
                setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
                setOnClickListener { showRawJsonDialog(context, record.value ?: "") }
            })
        }
    }

    /** Shows a removed message's raw JSON. */
    fun showRawJsonDialog(context: Context, text: String) {
        MessageDialog(context).setMessage(text).also { dialog ->
            dialog.setPositiveButton(c.t(byteArrayOf(), byteArrayOf()))
        }.show()
    }

    companion object {
        @JvmField val RECORD_TYPE: String = c.t(byteArrayOf(), byteArrayOf())

        /** Deletes the records of removed messages and empties the list. */
        @JvmStatic fun confirmClearRecords(dialog: SoulImMessageFilterDialog): Any {
            CacheStore.query(RECORD_TYPE).forEach { CacheStore.delete(it.key, RECORD_TYPE) }
            dialog.refresh()
            return Unit
        }
    }
}
