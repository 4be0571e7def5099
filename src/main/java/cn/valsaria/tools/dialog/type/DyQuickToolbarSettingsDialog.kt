package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.hook6.UiHelpers
import androidx.appcompat.widget.SwitchCompat
import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import util.ViewFactory

/**
 * Settings of the Douyin quick toolbar over DyQuickToolbarPrefs: the buttons it shows (a shown one opens a sheet to
 * move it up or down or remove it, an available one is added at the end), panel width, alpha, text size, collapsed
 * pill size and collapsing after an action. Each change is stored at once and handed to onChanged.
 */
class DyQuickToolbarSettingsDialog @JvmOverloads constructor(
    context: Context,
    private val onChanged: (() -> Unit)? = null
) : BaseUniversalDialog<DyQuickToolbarSettingsDialog>(context) {

    private val prefs = DyQuickToolbarPrefs.INSTANCE
    lateinit var slotList: LinearLayout
    lateinit var availableList: LinearLayout

    init {
        title = c.t(byteArrayOf(), byteArrayOf())
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        root.setPadding(getDp(16), 0, getDp(16), getDp(8))
        slotList = ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        availableList = ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        root.addView(label(c.t(byteArrayOf(), byteArrayOf()), 13f))
        root.addView(slotList)
        root.addView(label(c.t(byteArrayOf(), byteArrayOf()), 13f))
        root.addView(availableList)
        root.addView(seekRow(48, 88, prefs.panelWidthDp) { prefs.setPanelWidthDp(it) })
        root.addView(seekRow(0, 100, prefs.panelAlphaPercent) { prefs.setPanelAlphaPercent(it) })
        root.addView(seekRow(9, 18, prefs.buttonTextSizeSp.toInt()) { prefs.setButtonTextSizeSp(it.toFloat()) })
        root.addView(seekRow(32, 88, prefs.collapsedPillSizeDp) { prefs.setCollapsedPillSizeDp(it) })
        root.addView(SwitchCompat(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            isChecked = prefs.autoCollapseAfterAction
            setOnCheckedChangeListener { _, checked -> prefs.setAutoCollapseAfterAction(checked); changed() }
        })
        refresh()
        return root
    }

    /** Lists the shown buttons in their order, then the actions not shown. */
    fun refresh() {
        val slots = prefs.toolbarSlots
        slotList.removeAllViews()
        slots.forEachIndexed { index, slot ->
            slotList.addView(label(prefs.displayTitleForSlot(slot), 15f).apply {
                setOnClickListener { createSlotOptionsDialog(index) }
            })
        }
        availableList.removeAllViews()
        for (action in 1..DyQuickToolbarPrefs.MAX_ACTION_INDEX) {
            val slot = c.t(byteArrayOf(), byteArrayOf()) + action
            if (slot in slots) continue
            availableList.addView(label(prefs.defaultTitleForIndex(action), 15f).apply {
                setOnClickListener(ActionClickListener(slot, 2, this@DyQuickToolbarSettingsDialog))
            })
        }
    }

    /** The sheet of a shown button: move up, move down, remove. */
    @Suppress("UNCHECKED_CAST")
    fun createSlotOptionsDialog(slot: Int) {
        IosActionSheet(context)
            .setSubtitle(prefs.displayTitleForSlot(prefs.toolbarSlots[slot]))
            .addAction(c.t(byteArrayOf(), byteArrayOf()), onClick = QuickToolbarAction(slot, this) as () -> Unit)
            .addAction(c.t(byteArrayOf(), byteArrayOf()), onClick = QuickToolbarAction(slot, this, 0) as () -> Unit)
            .addAction(c.t(byteArrayOf(), byteArrayOf()), onClick = QuickToolbarAction(slot, this, 1) as () -> Unit)
            .show()
    }

    private fun changed() {
        refresh()
        onChanged?.invoke()
    }

    private fun label(text: String, size: Float) = UiHelpers.createTextView(context, text, size).apply {
        setPadding(0, getDp(8), 0, getDp(8))
        UiHelpers.setTextColorRes(2063991605, this)
    }

    private fun seekRow(min: Int, max: Int, value: Int, store: (Int) -> Unit): View {
        val row = ViewFactory.linearLayout(context, LinearLayout.HORIZONTAL)
        val shown: TextView = label(value.toString(), 13f)
        row.addView(SeekBar(context).apply {
            this.max = max - min
            progress = value - min
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    shown.text = (progress + min).toString()
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}

                override fun onStopTrackingTouch(bar: SeekBar) {
                    store(bar.progress + min)
                    changed()
                }
            })
        }, LinearLayout.LayoutParams(0, -2, 1f))
        row.addView(shown)
        return row
    }

    private fun moveSlot(slot: Int, by: Int) {
        val slots = prefs.toolbarSlots.toMutableList()
        val to = slot + by
        if (to !in slots.indices) return
        slots.add(to, slots.removeAt(slot))
        prefs.setToolbarSlots(slots)
        changed()
    }

    companion object {
        /** An available action joins the shown buttons at the end. */
        @JvmStatic
        fun onAvailableButtonClick(slot: String, dialog: DyQuickToolbarSettingsDialog, view: View) {
            dialog.prefs.setToolbarSlots(dialog.prefs.toolbarSlots + slot)
            dialog.changed()
        }

        @JvmStatic
        @JvmName("createSlotOptionsDialog\$lambda\$18\$lambda\$12")
        fun moveUp(slot: Int, dialog: DyQuickToolbarSettingsDialog): Any {
            dialog.moveSlot(slot, -1)
            return Unit
        }

        @JvmStatic
        @JvmName("createSlotOptionsDialog\$lambda\$18\$lambda\$14")
        fun moveDown(slot: Int, dialog: DyQuickToolbarSettingsDialog): Any {
            dialog.moveSlot(slot, 1)
            return Unit
        }

        @JvmStatic
        @JvmName("createSlotOptionsDialog\$lambda\$18\$lambda\$16")
        fun remove(slot: Int, dialog: DyQuickToolbarSettingsDialog): Any {
            dialog.prefs.setToolbarSlots(dialog.prefs.toolbarSlots.filterIndexed { i, _ -> i != slot })
            dialog.changed()
            return Unit
        }
    }
}
