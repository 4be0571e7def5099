/*
 * Lets the user edit a list of JsonInputKey rows in a dialog. The list is parsed from initialValue
 * during construction, shown in a RecyclerView that createContent places above the add button, and
 * passed to onConfirm as c.L(dataList) by confirmAndDismissList before the dialog closes. Adding
 * or editing a row opens a nested TypeEditDialog. Its result is either appended or written over
 * the row at pos, and the matching adapter notification follows. listAdapter is only set once
 * createContent has run, so the nested dialog's callback depends on that order.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import app.dialog.ui.EditListAdapter
import app.dialog.ui.EditListSelection
import c3.h
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonInput
import cn.valsaria.tools.json.JsonInputKey
import com.bumptech.glide.c
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TypeEditListDialog(
    context: Context, item: JsonHookSetting.ItemsBean, initialValue: String?,
    onConfirm: (String) -> Unit
) : BaseUniversalDialog<TypeEditListDialog>(context) {
    private val item: JsonHookSetting.ItemsBean
    /**
     * Starts empty and is replaced wholesale by loadData when initialValue parses. The adapter and
     * touch helper get this dialog, so they can reach it through this public field.
     */
    @JvmField var dataList: MutableList<JsonInputKey> = ArrayList()
    @JvmField var config: JsonInput? = null
    lateinit var listAdapter: EditListAdapter
    private val initialValue: String?
    private val onConfirm: (String) -> Unit
    private lateinit var recycler: RecyclerView
    private lateinit var addItemBtn: TextView

    init {
        this.item = item
        this.initialValue = initialValue
        this.onConfirm = onConfirm

        setTitle(item.title)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()),
            onClick = DialogCallback(1, this) as (TypeEditListDialog) -> Unit
        )
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))

        // Malformed JSON is caught and leaves config null, which showEditItemDialog treats as "not
        // list mode".
        this.config = runCatching { Gson().fromJson(item.json, JsonInput::class.java) }.getOrNull()
        loadData()
    }

    private fun loadData() {
        val listType = object : TypeToken<List<JsonInputKey>>() {
        }.type
        // A null or unparsable initialValue leaves dataList as the empty ArrayList rather than
        // failing construction.
        val datas = runCatching { Gson().fromJson<List<JsonInputKey>>(initialValue, listType) }.getOrNull()
        if (datas != null) {
            this.dataList = datas.toMutableList()
        }
    }

    private fun setupRecyclerView(cxt: Context) {
        this.listAdapter = EditListAdapter(this)
        this.recycler.setLayoutManager(LinearLayoutManager(cxt))
        this.recycler.setAdapter(this.listAdapter)
        // Drag and swipe handling on the rows is delegated to EditListSelection, which also
        // receives this dialog.
        ItemTouchHelper(EditListSelection(this)).attachToRecyclerView(this.recycler)
    }

    companion object {
        /** The confirm button's step (DialogCallback 1). */
        @JvmStatic fun confirm(dialog: TypeEditListDialog, it: TypeEditListDialog): Any = dialog.confirmAndDismissList()
    }

    private fun confirmAndDismissList() {
        this.onConfirm.invoke(c.L(this.dataList))

        dismiss()
    }

    /**
     * A null key means "add new", and then pos is ignored. When editing, the caller must pass the
     * row's index, because the callback writes dataList[pos].
     */
    fun showEditItemDialog(key: JsonInputKey?, pos: Int = -1) {
        val isNew = key == null
        // 如果是 null，初始化一个临时 KV 用于编辑
        val originKV =
            key ?: JsonInputKey().apply {
                    this.key = ""
                    value = ""
                }

        // 关键逻辑：判断是否为 list_edit
        // 我们用 config 的 listEditMultiLine 标记决定内部编辑是 List 还是 String
        val isList = if (this.config != null) this.config!!.isListEditMultiLine else false

        val subJson = JsonHookSetting.ItemsBean().apply {
                this.title = if (isNew) {
                    c.t(byteArrayOf(-58, -25, 82, 22, -128, 118, -96, -109, -103, -73, 114, 93), byteArrayOf())
                } else {
                    c.t(byteArrayOf(-110, -63, -108, -86, -11, 17, -123, -72, -52, -102, -103, -20), byteArrayOf())
                }
                this.desc = if (isList) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf())
                // The sub-item's type and the isList flag passed below both come from the same
                // config flag, so the two stay consistent.
                this.type = if (isList) 5 else 2
                this.json = this@TypeEditListDialog.item.json // 复用原 item json
            }

        // In list mode the whole entry (key and value) is handed over. In input mode only the key
        // is handed over, so editing {key "a", value "b"} and entering "c" stores {key "c", value
        // ""}.
        val subDialog = TypeEditDialog(
            context,
            subJson,
            if (isList) c.L(originKV) else originKV.key,
            isList
        ) { result: String ->
            val newKey = if (isList) {
                // 列表模式：结果是 JSON 字符串，需要解析还原对象
                runCatching { Gson().fromJson(result, JsonInputKey::class.java) }.getOrNull()
            } else {
                // 输入模式：结果直接作为 key
                JsonInputKey().apply {
                    this.key = result
                    value = ""
                }
            }
            // In list mode an unparsable result gives null, and the list is then left unchanged
            // without any message.
            if (newKey != null) {
                if (isNew) {
                    // 新建模式：直接添加到列表末尾
                    dataList.add(newKey)
                    // The index is taken after add: with 3 rows the new one lands at index 3.
                    listAdapter.notifyItemInserted(dataList.size - 1)
                } else {
                    // 编辑模式：覆盖列表中当前位置的旧对象
                    dataList[pos] = newKey
                    listAdapter.notifyItemChanged(pos)
                }
            }
        }
        subDialog.show()
    }

    override fun createContent(cxt: Context, parent: ViewGroup?): View {
        // The inflated root must be a LinearLayout, because it is cast to one below to insert the
        // list.
        val root = h.h(2064384052, LayoutInflater.from(cxt), parent, false)
        this.addItemBtn = root.findViewById(2064187461)

        // The RecyclerView is built in code with WRAP_CONTENT height, and overscroll glow is
        // disabled.
        this.recycler = RecyclerView(cxt)
        this.recycler.setLayoutParams(
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        this.recycler.setOverScrollMode(View.OVER_SCROLL_NEVER)

        // 列表放在添加按钮之前
        val index = (root as LinearLayout).indexOfChild(this.addItemBtn)
        // Adding at the button's own index shifts the button down by one, so it always follows the
        // list.
        root.addView(this.recycler, index)

        // The description view is only shown when desc is non-empty. Otherwise it keeps whatever
        // visibility the layout gives it.
        if (this.item.desc.length > 0) {
            val desc = root.findViewById<TextView>(2064187569)
            desc.setText(this.item.desc)
            desc.setVisibility(View.VISIBLE)
        }
        setupRecyclerView(cxt)
        // Passing null takes the new-entry path of showEditItemDialog.
        this.addItemBtn.setOnClickListener(View.OnClickListener { showEditItemDialog(null) })
        return root
    }
}
