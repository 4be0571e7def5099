/*
 * Edits a fixed 3x3 grid of JsonGrid cells. The nine current cells come from initialValue and the
 * pickable options come from item.json. createContent inflates one view per cell and draws it with
 * updateGridItemUI. Tapping a cell opens showMenu, which either resets that cell or assigns one of
 * the options, then redraws only that cell. jsonGrid stays at exactly nine entries, because it is
 * only replaced by a nine-item list and otherwise written by index. On confirm the whole list goes
 * to onConfirm as c.L(jsonGrid), and the dialog is dismissed.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import c3.h
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.ListDialog
import cn.valsaria.tools.json.JsonGrid
import cn.valsaria.tools.json.JsonHookSetting
import com.bumptech.glide.c
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.home.AppContext2

class TypeGridDialog : BaseUniversalDialog<TypeGridDialog> {
    private lateinit var gridContainer: GridLayout
    private val item: JsonHookSetting.ItemsBean
    private val initialValue: String?
    private val onConfirm: (String) -> Unit
    /**
     * Defaults to nine fresh JsonGrid objects, so cell indices 0..8 are valid even when nothing
     * was saved.
     */
    private var jsonGrid: MutableList<JsonGrid> = MutableList(9) { JsonGrid() }
    private var availableOptions: List<JsonGrid> = emptyList()

    constructor(
        context: Context, item: JsonHookSetting.ItemsBean, initialValue: String?,
        onConfirm: (String) -> Unit
    ) : super(context) {
        this.item = item
        this.initialValue = initialValue
        this.onConfirm = onConfirm

        setTitle(this.item.title)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()),
            onClick = DialogCallback(2, this) as (TypeGridDialog) -> Unit
        )
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
        loadData()
    }

    private fun loadData() {
        val listType = object : TypeToken<List<JsonGrid>>() {
        }.type
        val list = runCatching { Gson().fromJson<List<JsonGrid>>(initialValue, listType) }.getOrNull()
        // Only a list of exactly nine cells is accepted. A saved list of 8 or 10 entries is
        // ignored and the defaults are kept.
        if (list != null && list.size == 9) {
            this.jsonGrid = list.toMutableList()
        }
        // 可选项配置存在 item 的 json 字段里
        availableOptions = runCatching { Gson().fromJson<List<JsonGrid>>(item.json, listType) }
            .getOrDefault(emptyList())
    }

    private fun showMenu(index: Int, titleView: TextView, iconView: ImageView) {
        // Entry 0 is fixed and option k appears at entry k+1, which is why the handler subtracts
        // one.
        val items = ArrayList<String>()
        items.add(c.t(byteArrayOf(), byteArrayOf()))
        items.addAll(availableOptions.map { grid ->
            grid.title.ifEmpty { c.t(byteArrayOf(), byteArrayOf()) }
        })
        // The title is the 1-based cell number, so index 4 shows "5".
        ListDialog(context).setDialogTitle("" + (index + 1) + "")
            .setItems(items) { which: Int, _: String ->
                // 第 0 项清空格子，其余对应可选项
                if (which == 0) {
                    jsonGrid[index] = JsonGrid()
                } else {
                    // For example, picking menu entry 3 stores availableOptions[2].
                    jsonGrid[index] = availableOptions[which - 1]
                }
                updateGridItemUI(index, titleView, iconView)
            }.show()
    }

    private fun updateGridItemUI(index: Int, titleView: TextView, iconView: ImageView) {
        val grid = jsonGrid[index]
        // Tint and filters are cleared first so a redraw after a menu pick does not keep the
        // previous cell state.
        iconView.setImageTintList(null)
        iconView.setColorFilter(null)
        iconView.clearColorFilter()
        // An empty title marks a blank cell, drawn with a tinted add icon. A filled cell shows its
        // title with one fixed icon, whatever option it holds.
        if (grid.title.length == 0) {
            titleView.setText(c.t(byteArrayOf(), byteArrayOf()))
            titleView.setTextColor(AppContext2.get().getColor(2063991607))
            iconView.setImageResource(android.R.drawable.ic_input_add)
            iconView.setImageTintList(ColorStateList.valueOf(AppContext2.get().getColor(2063991607)))
        } else {
            titleView.setText(grid.title)
            titleView.setTextColor(AppContext2.get().getColor(2063991605))
            iconView.setImageTintList(null)
            iconView.setImageResource(2064122129)
            iconView.setColorFilter(null)
        }
    }

    override fun createContent(cxt: Context, parent: ViewGroup?): View {
        val root = h.h(2064384053, LayoutInflater.from(cxt), parent, false)
        this.gridContainer = root.findViewById(2064187639)

        if (item.desc.length > 0) {
            val desc = root.findViewById<TextView>(2064187569)
            desc.setText(item.desc)
            desc.setVisibility(View.VISIBLE)
        }

        // 3 x 3 的格子
        for (i in 0 until 9) {
            // Each cell view is inflated separately, and its click handler captures i and the
            // cell's own views for later redraws.
            val cell = LayoutInflater.from(cxt)
                .inflate(AppContext2.get().getLayout(2064384072), gridContainer, false)
            val titleView = cell.findViewById<TextView>(2064187641)
            val iconView = cell.findViewById<ImageView>(2064187640)
            updateGridItemUI(i, titleView, iconView)
            cell.setOnClickListener { showMenu(i, titleView, iconView) }

            val params = GridLayout.LayoutParams()
            // Zero width with weight 1.0 on the column spec splits the row width evenly across the
            // three columns.
            params.width = 0
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Row-major placement: i = 5 gives column 5 % 3 = 2 and row 5 / 3 = 1.
            params.columnSpec = GridLayout.spec(i % 3, 1.0f)
            params.rowSpec = GridLayout.spec(i / 3, 1.0f)
            params.setMargins(4, 4, 4, 4)
            cell.setLayoutParams(params)
            gridContainer.addView(cell)
        }

        return root
    }

    companion object {
        /** The confirm button's step (DialogCallback 2). */
        @JvmStatic fun confirm(dialog: TypeGridDialog, it: TypeGridDialog): Any = dialog.finishDialog()
    }

    /**
     * The saved value is the full nine-cell list, blanks included, so its position order matches
     * the grid.
     */
    private fun finishDialog() {
        onConfirm.invoke(c.L(jsonGrid))
        dismiss()
    }
}
