package cn.valsaria.tools.dialog.type

import adapter.BaseViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SimpleHookViewHolder
import app.base.BaseActionAdapter
import app.cache.CacheStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.items.TypeColorDialog
import cn.valsaria.tools.dialog.type.items.TypeEditDialog
import cn.valsaria.tools.dialog.type.items.TypeGridDialog
import cn.valsaria.tools.json.JsonHookSetting
import com.bumptech.glide.c
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** The hook-settings panel: lists a host app's settings and opens each one's editor. */
class HookSetDialog(context: Context, private val settings: JsonHookSetting?) : BaseUniversalDialog<HookSetDialog>(context) {

    lateinit var adapter: BaseActionAdapter<Any, BaseViewHolder>

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNeutralButton(c.t(byteArrayOf(), byteArrayOf())) {
            MessageDialogHelper.showMessageDialog(it.context, c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()),
                c.t(byteArrayOf(), byteArrayOf()), c.t(byteArrayOf(), byteArrayOf()), null, { clearCache() }, null, null)
        }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, container: ViewGroup?): View {
        adapter = object : BaseActionAdapter<Any, BaseViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
                SimpleHookViewHolder(parent, android.R.layout.simple_list_item_1).also { holder ->
                    holder.itemView.setOnClickListener { onItemClick(this@HookSetDialog, it, holder.adapterPosition) }
                }
        }
        adapter.setNewData(settings?.items)
        return RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    fun clearCache() = CoroutineScope(Dispatchers.IO).launch(block = CacheClearJob(this, null) as suspend CoroutineScope.() -> Unit)

    fun valueOf(item: JsonHookSetting.ItemsBean): String = CacheStore.getExt()[item.key]?.toString()
        ?: runCatching { CacheStore.queryConfig(item.key)?.value }.getOrNull() ?: item.default_value

    fun store(item: JsonHookSetting.ItemsBean, position: Int, value: Any) {
        CacheStore.putConfig(value, item.key)
        item.current_value = value.toString()
        adapter.notifyItemChanged(position)
    }

    /** Copies the picked files into this app's files/<key>; returns the copies' paths. */
    fun copySelectedFilesToPrivateDirectory(key: String, files: List<*>): List<String> {
        val dir = File(context.filesDir, key).apply { mkdirs() }
        return files.mapNotNull { path ->
            runCatching { File(path.toString()).let { it.copyTo(File(dir, it.name), true).absolutePath } }.getOrNull()
        }
    }

    companion object {
        @JvmField var instance: HookSetDialog? = null

        @JvmStatic fun onItemClick(dialog: HookSetDialog, view: View, position: Int) {
            val item = dialog.adapter.getItemData(position) as? JsonHookSetting.ItemsBean ?: return
            val value = dialog.valueOf(item)
            val store: (String) -> Unit = { dialog.store(item, position, it) }
            when (item.type) {
                1 -> dialog.store(item, position, !value.toBoolean())
                2, 3, 5 -> TypeEditDialog(dialog.context, item, value, onConfirm = store).show()
                7 -> TypeGridDialog(dialog.context, item, value, store).show()
                8 -> TypeColorDialog(dialog.context, item, value, onConfirm = store).show()
            }
        }
    }
}
