package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.dialog.BaseUniversalDialog

/**
 * Soul's chat bubble choice, listed by DialogListAdapter (view type 0): the target's own bubble (-100, in target mode),
 * types 0 and 1, and the user's bubble skins (type 2 with the chosen [CommodityBean]). A row's tap
 * (AddRuleClickListener kind 3) picks it and hands the choice to [onSelected].
 */
class SoulBubbleSelectDialog(
    context: Context,
    @JvmField var currentType: Int,
    @JvmField val isTargetMode: Boolean,
    @JvmField var currentItem: CommodityBean?,
    private val commodities: List<CommodityBean>,
    private val onSelected: (Int, CommodityBean?) -> Unit
) : BaseUniversalDialog<SoulBubbleSelectDialog>(context) {

    override fun createContent(context: Context, parent: ViewGroup?): View = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        val rows = ArrayList<Any>()
        if (isTargetMode) rows.add(-100)
        rows.add(0)
        rows.add(1)
        rows.addAll(commodities)
        adapter = DialogListAdapter(this@SoulBubbleSelectDialog, context, rows, 0)
    }

    /** A row's pick: a type, or a bubble skin (type 2). */
    fun pick(item: Any) {
        currentItem = item as? CommodityBean
        currentType = if (item is CommodityBean) 2 else item as Int
        onSelected(currentType, currentItem)
        dismiss()
    }
}
