/*
 * A dialog that lists rows, each with an optional icon and a text, in a ListView. Callers fill
 * items with addItem and register a click listener. Tapping a row hands the dialog, that row's
 * data and its position to the listener, then dismisses the dialog. The inner adapter reads the
 * shared items list on every call. Row views come from createItemView, and the adapter relies on
 * that method putting the icon first and the text second.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.home.AppContext2
import app.hook6.UiHelpers
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c

class IconListDialog(
    context: Context
) : BaseUniversalDialog<IconListDialog>(context) {

    /**
     * Public, and read live by the adapter, so list order is row order and a click position
     * indexes straight into it.
     */
    val items = arrayListOf<ListItemData>()
    /**
     * Null until set; a tap then only dismisses the dialog.
     */
    private var onItemClick: ((IconListDialog, ListItemData, Int) -> Unit)? = null

    init {
        setDialogTitle(c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.85f)
        setMaxHeightRatio(0.75f)
    }


    /**
     * Returns this so calls chain: addItem(a, "A").addItem(b, "B", red) gives two rows in that
     * order. A null color falls back to text_secondary when the row is bound.
     */
    fun addItem(iconRes: Int, text: String, color: Int? = null): IconListDialog {
        items.add(ListItemData(iconRes, text, color))
        return this
    }

    fun setOnItemClickListener(listener: (dialog: IconListDialog, item: ListItemData, position: Int) -> Unit): IconListDialog {
        onItemClick = listener
        return this
    }


    override fun createContent(context: Context, parent: ViewGroup): View {
        return ListView(context).apply {
            val divider = ColorDrawable(
                AppContext2.getResources().getColor(cn.valsaria.tools.R.color.list_divider)
            )
            this.divider = divider
            dividerHeight = 1

            // A transparent selector leaves press feedback to each row's own StateListDrawable
            // background.
            selector = ColorDrawable(Color.TRANSPARENT)
            overScrollMode = ListView.OVER_SCROLL_NEVER

            setPadding(0, 0, 0, getDp(10))

            adapter = IconListAdapter(context)

            // The listener runs before dismiss, so it still sees the dialog showing.
            setOnItemClickListener { _, _, position, _ ->
                onItemClick?.invoke(this@IconListDialog, items[position], position)
                dismiss()
            }
        }
    }

    private inner class IconListAdapter(
        private val context: Context
    ) : BaseAdapter() {

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        /**
         * The position doubles as the row id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Recycled views are reused as they are, so every property set below must be rewritten
            // on each bind. That is why visibility is set in both icon branches.
            val view = convertView ?: createItemView(context)
            val item = items[position]

            // Item views carry generated ids, so the icon and text are taken by position
            val iconView = (view as ViewGroup).getChildAt(0) as ImageView
            val textView = view.getChildAt(1) as TextView

            iconView.apply {
                // addItem always supplies an icon id, so the hidden-icon branch only applies to
                // entries put into items directly.
                if (item.iconRes != null) {
                    setImageResource(item.iconRes)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }

            }

            textView.apply {
                text = item.text
                // Falling back on every bind keeps a recycled row from carrying over the previous
                // row's custom color.
                setTextColor(
                    item.color ?: AppContext2.getResources().getColor(cn.valsaria.tools.R.color.text_secondary)
                )
            }

            return view
        }
    }

    /**
     * Builds one horizontal row. The adapter reads children by index, so the ImageView must stay
     * at 0 and the TextView at 1.
     */
    fun createItemView(context: Context): View {

        return UiHelpers.createLinearLayout(
            context,
            LinearLayout.HORIZONTAL,
            Gravity.CENTER_VERTICAL
        ).apply {

            setPadding(getDp(24), getDp(16), getDp(24), getDp(16))

            // StateListDrawable picks the first state set that matches. The empty set matches
            // every state, so it has to be added after the pressed tint.
            background = StateListDrawable().apply {

                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    ColorDrawable(
                        AppContext2.getResources().getColor(cn.valsaria.tools.R.color.colorPrimaryAlpha15)
                    )
                )

                addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            }

            addView(
                ImageView(context).apply {

                    id = View.generateViewId()

                    layoutParams =
                        LinearLayout.LayoutParams(
                            getDp(24),
                            getDp(24)
                        ).apply {
                            // The 16dp end margin keeps the text clear of the icon. When the icon
                            // is GONE its margin is dropped as well, and the text starts at the
                            // padding.
                            marginEnd = getDp(16)
                        }

                }
            )

            addView(
                TextView(context).apply {

                    id = View.generateViewId()

                    textSize = 16f

                    layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                }
            )
        }
    }
    /**
     * The ListView already scrolls on its own, and this returns false for that wrapping.
     */
    override fun isWrapInScrollView(): Boolean = false
}
