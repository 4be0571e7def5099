package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.home.JsonSignStatus
import com.bumptech.glide.c

/** The daily sign-in: days in a row, points and rewards, the recent records behind a toggle, and the sign button. */
class SignDialog(context: Context) : BaseUniversalDialog<SignDialog>(context) {
    private var status: JsonSignStatus? = null
    private var onSignClick: (() -> Unit)? = null
    private lateinit var records: LinearLayout

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    fun setSignStatus(status: JsonSignStatus): SignDialog {
        this.status = status
        // Signed today: no sign button
        if (!status.todaySigned) setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { onSignClick?.invoke() }
        return this
    }

    fun setOnSignClickListener(listener: () -> Unit): SignDialog {
        onSignClick = listener
        return this
    }

    override fun createContent(context: Context, container: ViewGroup?): View {
        val s = status
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(getDp(20), 0, getDp(20), getDp(12)) }
        if (s == null) return root
        root.addView(TextView(context).apply {
            text = listOf(s.continueDays, s.currentPoints, s.todayReward, s.remainingLottery, s.daysToNextMilestone, s.nextMilestoneReward,
                s.monthlySignCount, s.totalSignCount).joinToString("\n") { c.t(byteArrayOf(), byteArrayOf()) + it }
        })
        val arrow = ImageView(context).apply { setImageResource(R.drawable.ic_arrow_right) }
        root.addView(LinearLayout(context).apply {
            addView(TextView(context).apply { text = c.t(byteArrayOf(), byteArrayOf()) }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(arrow)
            setOnClickListener(ActionClickListener(this@SignDialog, 10, arrow))
        })
        records = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        s.recentSignRecords.orEmpty().forEach { r -> records.addView(TextView(context).apply { text = "${r.signDate}  +${r.points}" }) }
        root.addView(records)
        return root
    }

    companion object {
        /** Shows or hides the recent records, turning the arrow. */
        @JvmStatic fun onToggleClick(dialog: SignDialog, arrow: ImageView, view: View) {
            val open = dialog.records.visibility != View.VISIBLE
            dialog.records.visibility = if (open) View.VISIBLE else View.GONE
            arrow.rotation = if (open) 90f else 0f
        }
    }
}
