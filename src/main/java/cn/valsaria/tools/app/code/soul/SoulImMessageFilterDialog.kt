package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.MessageDialog
import cn.valsaria.tools.dialog.type.MessageDialogHelper
import com.bumptech.glide.c

/**
 * Soul's IM message filter: the messages its remove rules took out (records of [RECORD_TYPE] listed by
 * RecordListAdapter, each with the message's raw JSON, shown on a tap) and clearing them after a confirmation (DispatchAction 4).
 */
class SoulImMessageFilterDialog(context: Context) : BaseUniversalDialog<SoulImMessageFilterDialog>(context) {
    private var list: RecordListAdapter? = null

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
            MessageDialogHelper.showMessageDialog(context, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()),
                positiveCallback = DispatchAction(4, this) as () -> Unit)
        }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup?): View {
        val rows = RecordListAdapter(context, this)
        list = rows
        refresh()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
        }
    }

    private fun refresh() {
        val rows = list ?: return
        rows.records = CacheStore.query(RECORD_TYPE)
        rows.notifyDataSetChanged()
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
            CacheStore.removeAllRecordsOfType(RECORD_TYPE)
            dialog.refresh()
            return Unit
        }
    }
}
