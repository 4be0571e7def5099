package cn.valsaria.tools.app.code.soul.batch

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import tasks.CompletionListener
import tasks.LogBuffer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Soul batch sending: the users collected in the background (BatchCollectedListDialog) and the collecting log
 * (CollectLogDialog); when a background collect ends (DispatchAction 2) the count is brought up to date.
 */
class BatchSendSettingsDialog(context: Context) : BaseUniversalDialog<BatchSendSettingsDialog>(context) {
    private var countView: TextView? = null

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup?): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        countView = row(this) { BatchCollectedListDialog(context, collected.toList()).show() }
        row(this) { CollectLogDialog(context, log).show() }.text = c.t(byteArrayOf(), byteArrayOf())
        onBackgroundCollectFinished()
    }

    private fun row(root: LinearLayout, onClick: () -> Unit) = TextView(root.context).apply {
        setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        setOnClickListener { onClick() }
        root.addView(this)
    }

    fun onBackgroundCollectFinished() {
        countView?.text = collected.size.toString()
    }

    companion object {
        /** What the background collect found, and its log. */
        @JvmField val collected = CopyOnWriteArrayList<CompletionListener>()
        @JvmField val log = LogBuffer()
    }
}
