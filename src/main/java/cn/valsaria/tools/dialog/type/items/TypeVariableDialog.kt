/*
 * Shows a dialog for editing one hook setting's text value. The title and optional description
 * come from the setting item, and the field starts out holding the given value. Below the field, a
 * list of variables parsed from the item's JSON is laid out. Confirming passes the trimmed field
 * text to onConfirm and closes the dialog. createContent must run before confirm, because it
 * assigns the input field that confirm reads.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import app.hook5.WrapperAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonVarable
import com.bumptech.glide.c
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import util.ViewFactory

class TypeVariableDialog(
    context: Context,
    private val item: JsonHookSetting.ItemsBean,
    private val initialValue: String,
    private val onConfirm: (String) -> Unit
) : BaseUniversalDialog<TypeVariableDialog>(context) {

    /**
     * Assigned only in createContent; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var input: EditText
    private lateinit var recycler: RecyclerView

    init {
        setTitle(item.title)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(6, this) as (TypeVariableDialog) -> Unit)
        // The negative button is set without a click handler; only the positive button routes
        // through DialogCallback to confirm.
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    companion object {
        /** The confirm button's step (DialogCallback 6): the trimmed text goes to the caller. */
        @JvmStatic fun confirm(dialog: TypeVariableDialog, it: TypeVariableDialog): Any = with(dialog) {
            // Surrounding whitespace is dropped, so "  abc " reaches onConfirm as "abc".
            onConfirm.invoke(input.text.toString().trim())
            dismiss()
        }
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val inflate: View = ViewFactory.inflate(R.layout.layout_dialog_variable, LayoutInflater.from(context), parent, false)
        input = inflate.findViewById(R.id.dialog_variable_content)
        val recyclerView = RecyclerView(context, null)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list is full width and as tall as
        // its items; 2 is OVER_SCROLL_NEVER.
        recyclerView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
        recyclerView.setOverScrollMode(2)
        recycler = recyclerView
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException. The recycler is appended after the existing children, so the
        // variables appear below the input.
        val linearLayout = inflate as LinearLayout
        linearLayout.addView(recycler)
        val desc = item.desc
        // With an empty description, the description view keeps whatever visibility the layout
        // gives it.
        if (desc.length > 0) {
            val view = linearLayout.findViewById<TextView>(R.id.dialog_variable_desc)
            view.setText(desc)
            view.setVisibility(0)
        }

        input.setText(initialValue)
        val type: Type = object : TypeToken<List<JsonVarable>>() {}.type
        // An unparsable variable list falls back to an empty one
        val list = runCatching { Gson().fromJson<List<JsonVarable>>(item.json, type) }.getOrDefault(emptyList())
        // Falls back to a grid when the flexbox library is not available at runtime
        try {
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            // Row direction (0) with wrapping (1), so items flow across and continue on new lines
            // when a row is full.
            flexboxLayoutManager.flexDirection = 0
            flexboxLayoutManager.flexWrap = 1
            recycler.setLayoutManager(flexboxLayoutManager)
        } catch (e: NoClassDefFoundError) {
            recycler.setLayoutManager(GridLayoutManager(context, 3))
        }
        // The parsed list, which may be empty, goes to the adapter together with this dialog.
        recycler.setAdapter(WrapperAdapter(list, 5, this))
        return inflate
    }
}
