/*
 * Shows a searchable list of saved voice records read from CacheStore and lets the user rename or
 * remove each one. createContent builds a search field above a RecyclerView, then calls loadData,
 * which parses every stored JSON record into VoiceMetadata, sorts the full list and passes the
 * current search text to filterData. filterData copies matching entries from allVoiceList into
 * displayVoiceList, and updateList picks an adapter for the result. After a successful rename or
 * delete, the companion functions write to CacheStore and call loadData again, so both lists are
 * rebuilt from storage rather than patched in place.
 */
package cn.valsaria.tools.app.code.wx.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.AppContext2
import app.cache.CacheStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.InputDialog
import cn.valsaria.tools.dialog.type.MessageDialog
import cn.valsaria.tools.dialog.type.SimpleActionDialog
import cn.valsaria.tools.dialog.type.MessageDialogHelper
import cn.valsaria.tools.json.SimpleActionItem
import com.bumptech.glide.c
import com.google.gson.reflect.TypeToken
import java.io.File
import app.ui.theme.TipView
import app.dialog.action.VoiceHeaderAdapter
import app.dialog.action.VoiceListAdapter
import app.dialog.action.VoiceMetadata

/**
 * 語音收藏夾對話框
 * 作用：列出已收藏的語音記錄，並提供搜索、修改別名及移除功能。
 */
class VoiceCollectionDialog(context: Context) : BaseUniversalDialog<VoiceCollectionDialog>(context) {

    // 選定條目時的回調
    @JvmField
    var onItemSelected: Function2<*, *, *>? = null

    /**
     * Full sorted list from storage; only loadData clears and refills it, while filterData derives
     * displayVoiceList from it.
     */
    private val allVoiceList = mutableListOf<VoiceMetadata>()
    @JvmField
    val displayVoiceList = mutableListOf<VoiceMetadata>()
    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setWidthRatio(0.9f)
        setMaxHeightRatio(0.75f)
    }

    override fun createContent(context: Context, container: ViewGroup): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // 1. 頂部搜索行
        val searchRow = FrameLayout(context).apply {
            setPadding(getDp(16), getDp(8), getDp(16), getDp(16))
        }

        // searchEditText and recyclerView are lateinit and are both assigned before loadData runs
        // at the end of createContent, because loadData reads the search text and updateList sets
        // the adapter; touching either earlier would throw.
        searchEditText = EditText(context).apply {
            hint = c.t(byteArrayOf(), byteArrayOf())
            textSize = 14f
            // 左側留出提示文字的寬度
            setPadding(getDp(36), getDp(10), getDp(16), getDp(10))
            // Rounded 8dp background; the 36dp left padding above leaves room for searchIconText,
            // which is exactly 36dp wide.
            background = GradientDrawable().apply {
                setColor(AppContext2.appContext().getColor(2063991581))
                cornerRadius = getDp(8).toFloat()
            }
            maxLines = 1
            isSingleLine = true
        }

        // 搜索框左側提示文字
        val searchIconText = TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 12f
            gravity = Gravity.CENTER
            layoutParams = FrameLayout.LayoutParams(getDp(36), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.START
            }
        }

        // The label is added second, so the FrameLayout draws it over the left edge of the
        // EditText instead of beside it.
        searchRow.addView(searchEditText)
        searchRow.addView(searchIconText)
        root.addView(searchRow)

        // 2. 動態語音列表容器
        recyclerView = RecyclerView(context).apply {
            // Height 0 with weight 1 lets the list take whatever vertical space the search row
            // leaves.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        root.addView(recyclerView)

        // 3. 監聽搜索
        searchEditText.addTextChangedListener(SearchTextWatcher())

        // 啟動首輪加載
        loadData()

        return root
    }

    // ==========================================
    // 核心數據讀取、解析與刷新
    // ==========================================
    private fun loadData() {
        // Cleared first so repeated calls after rename or delete don't duplicate entries.
        allVoiceList.clear()

        // 1. 提取與解析
        val records = CacheStore.queryRecordsByType(c.t(byteArrayOf(), byteArrayOf()))
        for (record in records) {
            // A record that fails to parse is logged and skipped; the rest still load.
            try {
                val map: Map<String, Any?> = AppContext2.gson.fromJson(record.value, object : TypeToken<Map<String, Any?>>() {}.type)
                // Missing keys or values of the wrong type fall back to defaults instead of
                // throwing. Gson decodes untyped JSON numbers as Double, so the two numeric fields
                // are read as Double and narrowed. record.key is passed last; rename and delete
                // later find records by metadata.extra.
                val meta = VoiceMetadata(
                    map[c.t(byteArrayOf(), byteArrayOf())] as? String ?: c.t(byteArrayOf(), byteArrayOf()),
                    (map[c.t(byteArrayOf(), byteArrayOf())] as? Double)?.toInt() ?: 0,
                    (map[c.t(byteArrayOf(), byteArrayOf())] as? Double)?.toLong() ?: 0L,
                    map[c.t(byteArrayOf(), byteArrayOf())] as? String ?: "",
                    map[c.t(byteArrayOf(), byteArrayOf())] as? String ?: "",
                    record.key ?: ""
                )
                allVoiceList.add(meta)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 2. 排序
        allVoiceList.sortWith(SortComparator())

        // 3. 觸發過濾
        filterData(searchEditText.text.toString())
    }

    /**
     * Orders newest-first by the number after the last underscore in extra, e.g. "a_200" before
     * "a_150". With no underscore the whole string is parsed; a null extra or non-numeric text
     * counts as 0, so such entries sort to the end.
     */
    private class SortComparator : Comparator<VoiceMetadata> {
        override fun compare(a: VoiceMetadata?, b: VoiceMetadata?): Int {
            val dA = a?.extra?.substringAfterLast("_")?.toLongOrNull() ?: 0L
            val dB = b?.extra?.substringAfterLast("_")?.toLongOrNull() ?: 0L
            return dB.compareTo(dA)
        }
    }

    private inner class SearchTextWatcher : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        /**
         * Runs on every keystroke; the query is trimmed here, while loadData passes the raw field
         * text.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val query = s.toString().trim()
            filterData(query)
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    fun filterData(query: String?) {
        displayVoiceList.clear()

        // Null, empty or whitespace-only queries show the whole list; otherwise matching is a
        // case-insensitive substring test on alias, so "Ab" matches "cab".
        if (query.isNullOrBlank()) {
            displayVoiceList.addAll(allVoiceList)
        } else {
            val filtered = allVoiceList.filter {
                it.alias.contains(query, ignoreCase = true)
            }
            displayVoiceList.addAll(filtered)
        }
        updateList()
    }

    private fun updateList() {
        // A new adapter is set on every refresh instead of notifying an existing one. When nothing
        // is shown, the header adapter gets true only if the collection itself is empty, and false
        // when the search merely matched nothing.
        if (displayVoiceList.isEmpty()) {
            recyclerView.adapter = VoiceHeaderAdapter(this, allVoiceList.isEmpty())
        } else {
            recyclerView.adapter = VoiceListAdapter(this)
        }
    }

    // ==========================================
    // 條目菜單：修改別名、移除收藏
    // ==========================================
    fun showItemMenu(metadata: VoiceMetadata) {
        // Both actions capture this dialog and the tapped metadata so their follow-up dialogs can
        // write storage and reload this list.
        val items = mutableListOf<SimpleActionItem>()

        // 1. 修改別名
        items.add(SimpleActionItem(
            title = c.t(byteArrayOf(), byteArrayOf()),
            desc = c.t(byteArrayOf(), byteArrayOf()),
            type = 2,
            key = c.t(byteArrayOf(), byteArrayOf()),
            onAction = { item -> showRenameDialog(this, metadata, item) }
        ))

        // 2. 刪除收藏
        items.add(SimpleActionItem(
            title = c.t(byteArrayOf(), byteArrayOf()),
            desc = c.t(byteArrayOf(), byteArrayOf()),
            type = 2,
            key = c.t(byteArrayOf(), byteArrayOf()),
            onAction = { item -> showDeleteConfirm(this, metadata, item) }
        ))

        // The menu is titled with the entry's alias.
        SimpleActionDialog(context)
            .setTitle(metadata.alias)
            .setItems(items)
            .showDialog()
    }

    /**
     * Stores the callback and returns this for chaining.
     */
    fun setOnItemSelected(callback: Function2<*, *, *>): VoiceCollectionDialog {
        this.onItemSelected = callback
        return this
    }

    /**
     * Returns false; the RecyclerView handles its own scrolling.
     */
    override fun isWrapInScrollView(): Boolean = false

    companion object {

        // ------------------------------------------
        // 修改別名邏輯
        // ------------------------------------------
        private fun showRenameDialog(
            parentDialog: VoiceCollectionDialog,
            metadata: VoiceMetadata,
            parentItem: SimpleActionItem
        ) {
            // The input starts with the current alias; the positive button hands the InputDialog
            // to applyRename.
            InputDialog(parentDialog.context)
                .setTitle(c.t(byteArrayOf(), byteArrayOf()))
                .setInitialText(metadata.alias)
                .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = { inputDialog -> applyRename(metadata, parentDialog, inputDialog) })
                .show()
        }

        private fun applyRename(metadata: VoiceMetadata, parentDialog: VoiceCollectionDialog, inputDialog: InputDialog) {
            val newAlias = inputDialog.getInputText()
            // Blank input is ignored. Storage is queried again instead of using the cached list,
            // so the record's other JSON fields are written back unchanged and only one key is
            // replaced. If no record's key equals metadata.extra, nothing is saved and the list
            // isn't reloaded.
            if (newAlias.isNotBlank()) {
                val records = CacheStore.queryRecordsByType(c.t(byteArrayOf(), byteArrayOf()))
                records.find { it.key == metadata.extra }?.let { record ->
                    val map: MutableMap<String, Any?> = AppContext2.gson.fromJson(record.value, object : TypeToken<MutableMap<String, Any?>>() {}.type)
                    map[c.t(byteArrayOf(), byteArrayOf())] = newAlias

                    // Writes the edited JSON back under the same key with type code 8; loadData
                    // then reloads so the new alias shows and the sort and filter are reapplied.
                    CacheStore.saveRecordWithDefaults(
                        metadata.extra,
                        8,
                        c.t(byteArrayOf(), byteArrayOf()),
                        AppContext2.gson.toJson(map)
                    )

                    // 重新加載列表
                    parentDialog.loadData()
                }
            }
        }

        // ------------------------------------------
        // 移除收藏
        // ------------------------------------------
        private fun showDeleteConfirm(
            parentDialog: VoiceCollectionDialog,
            metadata: VoiceMetadata,
            parentItem: SimpleActionItem
        ) {
            // Only the positive callback deletes; the message names the alias being removed.
            MessageDialogHelper.showMessageDialog(
                context = parentDialog.context,
                title = c.t(byteArrayOf(), byteArrayOf()),
                message = "确定要从收藏夹移除 [${metadata.alias}] 吗？\n文件也将从私有目录清理。",
                positiveCallback = { deleteVoiceFromCollection(metadata, parentDialog) }
            )
        }

        /**
         * The record is removed first, then the file at metadata.path if it exists; the result of
         * delete() is not checked. loadData then rebuilds the list without the entry before the
         * tip is shown.
         */
        private fun deleteVoiceFromCollection(metadata: VoiceMetadata, parentDialog: VoiceCollectionDialog) {
            // 1. 刪除數據庫記錄
            CacheStore.removeRecord(metadata.extra, c.t(byteArrayOf(), byteArrayOf()))

            // 2. 刪除語音文件
            val silkFile = File(metadata.path)
            if (silkFile.exists()) silkFile.delete()

            // 3. 重新加載列表
            parentDialog.loadData()

            TipView.holder.show(c.t(byteArrayOf(), byteArrayOf()))
        }
    }
}
