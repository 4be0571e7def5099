package cn.valsaria.tools.app.code.wechat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.AppContext2
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.InputDialog
import com.bumptech.glide.c

/**
 * Manages WeChat's conversation boxes (folders of chats): the boxes listed with a rename and a delete per row, an add
 * button, a hint while there are none; confirm hands the edited list to [onConfirm]. Its views and list are made
 * lazily by WxDialogSupplier, its inputs come back through DialogMenuCallback, its row actions through
 * WxConversationBoxAction.
 */
class WxConversationBoxManageDialog(
    context: Context,
    private val boxes: List<BoxManageItem>,
    private val onConfirm: (List<BoxManageItem>) -> Unit,
) : BaseUniversalDialog<WxConversationBoxManageDialog>(context) {
    private val recyclerLazy = lazy(WxDialogSupplier(this, 0))
    private val adapterLazy = lazy(WxDialogSupplier(this, 1))
    private val titleLazy = lazy(WxDialogSupplier(this, 2))
    private val addLazy = lazy(WxDialogSupplier(this, 3))
    private val emptyLazy = lazy(WxDialogSupplier(this, 4))
    private val confirmLazy = lazy(WxDialogSupplier(this, 5))
    private val cancelLazy = lazy(WxDialogSupplier(this, 6))
    private val listLazy = lazy(WxDialogSupplier(this, 7))

    /** The box being renamed. */
    var editing: BoxManageItem? = null

    @Suppress("UNCHECKED_CAST")
    val boxList get() = listLazy.value as ArrayList<BoxManageItem>
    val titleText get() = titleLazy.value as TextView
    val emptyHint get() = emptyLazy.value as TextView
    val boxAdapter get() = adapterLazy.value as RecyclerView.Adapter<*>

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        root.addView(titleText)
        root.addView(addLazy.value as View)
        root.addView(emptyHint)
        root.addView(recyclerLazy.value as View)
        val buttons = c3.h.i(context, LinearLayout.HORIZONTAL)
        buttons.addView(cancelLazy.value as View, LinearLayout.LayoutParams(0, -2, 1f))
        buttons.addView(confirmLazy.value as View, LinearLayout.LayoutParams(0, -2, 1f))
        root.addView(buttons)
        refresh()
        return root
    }

    /** Shows the list as it is now: rows, count, and the hint when it is empty. */
    fun refresh() {
        boxAdapter.notifyDataSetChanged()
        titleText.text = c.t(byteArrayOf(), byteArrayOf()) + boxList.size
        emptyHint.visibility = if (boxList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun text(text: String, onClick: (() -> Unit)? = null) = TextView(context).apply {
        this.text = text
        textSize = 15f
        gravity = Gravity.CENTER_VERTICAL
        setTextColor(AppContext2.get().getColor(2063991605))
        setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        onClick?.let { click -> setOnClickListener { click() } }
    }

    /** Asks for a box name, starting from [initial]; the text typed goes to DialogMenuCallback of [kind]. */
    private fun askName(initial: String?, kind: Int) {
        InputDialog(context).setInitialText(initial)
            .setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { DialogMenuCallback(this, kind).invoke(it.inputText) }
            .show()
    }

    private inner class BoxHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    companion object {
        @JvmStatic fun createBoxRecycler(dialog: WxConversationBoxManageDialog) = RecyclerView(dialog.context).apply {
            layoutManager = LinearLayoutManager(dialog.context)
            adapter = dialog.boxAdapter
        }

        @JvmStatic fun createBoxAdapter(dialog: WxConversationBoxManageDialog): RecyclerView.Adapter<*> =
            object : RecyclerView.Adapter<BoxHolder>() {
                override fun getItemCount() = dialog.boxList.size

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    dialog.BoxHolder(c3.h.i(parent.context, LinearLayout.HORIZONTAL))

                override fun onBindViewHolder(holder: BoxHolder, position: Int) {
                    val item = dialog.boxList[position]
                    holder.row.removeAllViews()
                    holder.row.addView(dialog.text(item.name), LinearLayout.LayoutParams(0, -2, 1f))
                    holder.row.addView(dialog.text(c.t(byteArrayOf(), byteArrayOf())) { WxConversationBoxAction(dialog, item).invoke() })
                    holder.row.addView(dialog.text(c.t(byteArrayOf(), byteArrayOf())) { WxConversationBoxAction(item, dialog).invoke() })
                }
            }

        @JvmStatic fun createTitleText(dialog: WxConversationBoxManageDialog) = dialog.text(c.t(byteArrayOf(), byteArrayOf()))

        @JvmStatic fun createAddButton(dialog: WxConversationBoxManageDialog) =
            dialog.text(c.t(byteArrayOf(), byteArrayOf())) { dialog.askName(null, 0) }

        @JvmStatic fun createEmptyHint(dialog: WxConversationBoxManageDialog) = dialog.text(c.t(byteArrayOf(), byteArrayOf()))

        @JvmStatic fun createConfirmButton(dialog: WxConversationBoxManageDialog) =
            dialog.text(c.t(byteArrayOf(), byteArrayOf())) { DialogMenuCallback(dialog, 1).invoke(dialog) }

        @JvmStatic fun createCancelButton(dialog: WxConversationBoxManageDialog) =
            dialog.text(c.t(byteArrayOf(), byteArrayOf())) { dialog.dismiss() }

        @JvmStatic fun createBoxList(dialog: WxConversationBoxManageDialog) = ArrayList(dialog.boxes)

        /** A new box named [name] joins the list; a blank name adds none. */
        @JvmStatic fun onTextEntered(dialog: WxConversationBoxManageDialog, name: String): Any {
            if (name.isNotBlank()) dialog.boxList.add(BoxManageItem(name.trim()))
            dialog.refresh()
            return Unit
        }

        /** The box being renamed takes [name]; a blank name leaves it as it was. */
        @JvmStatic fun onTextConfirmed(dialog: WxConversationBoxManageDialog, name: String): Any {
            if (name.isNotBlank()) dialog.editing?.name = name.trim()
            dialog.editing = null
            dialog.refresh()
            return Unit
        }

        /** Confirm: the list as edited goes to the opener and the dialog closes. */
        @JvmStatic fun onDialogResult(dialog: WxConversationBoxManageDialog, result: WxConversationBoxManageDialog): Any {
            dialog.onConfirm(ArrayList(result.boxList))
            result.dismiss()
            return Unit
        }

        @JvmStatic fun onEditBox(item: BoxManageItem, dialog: WxConversationBoxManageDialog): Any {
            dialog.editing = item
            dialog.askName(item.name, 2)
            return Unit
        }

        @JvmStatic fun onDeleteBox(item: BoxManageItem, dialog: WxConversationBoxManageDialog): Any {
            dialog.boxList.remove(item)
            dialog.refresh()
            return Unit
        }
    }
}
