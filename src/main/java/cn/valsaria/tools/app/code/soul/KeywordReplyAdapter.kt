package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2

/** Rows of the keyword reply list: the keyword over its reply and limit. */
class KeywordReplyAdapter(private val context: Context, private val rules: List<KeywordReplyRule>) : BaseAdapter() {
    override fun getCount(): Int = rules.size

    override fun getItem(position: Int): Any = rules[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rule = rules[position]
        val pad = (context.resources.displayMetrics.density * 12).toInt()
        val color = AppContext2.getModuleResources().getColor(2063991569)
        val row = c3.h.i(context, LinearLayout.VERTICAL).apply { setPadding(pad, pad, pad, pad) }
        row.addView(TextView(context).apply {
            text = rule.keyword
            textSize = 15f
            setTextColor(color)
        })
        row.addView(TextView(context).apply {
            text = if (rule.limit > 0) "${rule.reply} (${rule.limit})" else rule.reply
            textSize = 13f
            setTextColor(color)
        })
        return row
    }
}
