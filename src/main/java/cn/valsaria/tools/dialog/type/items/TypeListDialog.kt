/*
 * Shows a dialog that lists entries parsed from the setting's JSON in a RecyclerView and hands one
 * of them to a callback on confirm. The init block sets the title and both buttons. createContent
 * inflates the layout, appends the list, shows the description when there is one, and attaches the
 * adapter. On confirm, selectedItem is passed to onConfirm only when it is non-null, and the
 * dialog is then dismissed either way.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import app.hook5.WrapperAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonList
import com.bumptech.glide.c
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TypeListDialog(
    context: Context,
    private val item: JsonHookSetting.ItemsBean,
    val initialValue: String,
    val onConfirm: (JsonList) -> Unit
) : BaseUniversalDialog<TypeListDialog>(context) {
    
    private lateinit var recycler: RecyclerView
    /**
     * Nothing in this class assigns this field, so while it is null, confirming only closes the
     * dialog.
     */
    var selectedItem: JsonList? = null

    init {
        setTitle(item.title)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(3, this) as (TypeListDialog) -> Unit)
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }
    
    override fun createContent(context: Context, container: ViewGroup?): View {
        val layoutRes = 2064384054
        val view = LayoutInflater.from(context).inflate(layoutRes, container, false)
        
        // 创建 RecyclerView
        recycler = RecyclerView(context, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        
        // The cast assumes the inflated root is a LinearLayout; any other root throws
        // ClassCastException. The RecyclerView is added after the layout's existing children.
        val layout = view as LinearLayout
        layout.addView(recycler)
        
        // 设置描述
        if (item.desc.isNotEmpty()) {
            layout.findViewById<TextView>(2064187569).apply {
                text = item.desc
                visibility = View.VISIBLE
            }
        }
        
        // 解析列表数据
        val type = object : TypeToken<List<JsonList>>() {}.type
        // If Gson throws on malformed or mismatched JSON, the list falls back to empty, so the
        // dialog still opens but has no rows.
        val list = runCatching { Gson().fromJson<List<JsonList>>(item.json, type) }.getOrDefault(emptyList())
        
        // 设置列表
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = WrapperAdapter(list, 4, this)
        
        return view
    }
    
    
    companion object {
        /** The confirm button's step (DialogCallback 3). */
        @JvmStatic fun confirm(dialog: TypeListDialog, it: TypeListDialog): Any = dialog.confirmSelection(dialog)
    }

    /**
     * Works on the dialog passed in rather than on this, to match the static confirm entry point.
     * dismiss runs whether or not an item was selected.
     */
    private fun confirmSelection(dialog: TypeListDialog) {
        dialog.selectedItem?.let {
            dialog.onConfirm(it)
        }
        dialog.dismiss()
    }
}
