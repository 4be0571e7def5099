package cn.valsaria.tools.dialog.type

import app.dialog.action.ActionDispatcher
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.HookSettingAdapter
import app.cache.CacheStore
import app.home.AppContext2
import app.settings.ChildrenIndex
import app.ui.theme.HookAction
import app.ui.theme.TipView
import cn.valsaria.tools.app.code.wechat.SwitchAction
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.items.TypeColorDialog
import cn.valsaria.tools.dialog.type.items.TypeEditDialog
import cn.valsaria.tools.dialog.type.items.TypeEditListDialog
import cn.valsaria.tools.dialog.type.items.TypeGridDialog
import cn.valsaria.tools.dialog.type.items.TypeListDialog
import cn.valsaria.tools.dialog.type.items.TypeSliderDialog
import cn.valsaria.tools.dialog.type.items.TypeTimeDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonHookSetting.ItemsBean
import cn.valsaria.tools.json.JsonInput
import cn.valsaria.tools.json.JsonList
import cn.valsaria.tools.json.SimpleActionItem
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import com.google.gson.Gson
import host.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import recycler.ActionRecyclerView
import java.io.File

/**
 * The hook-settings panel: a host app's settings (asked of the server when none are given; not signed in, it offers the
 * in-host login), each row's editor by type storing what it returns; a long press offers reset and copy; the header
 * reloads, clears the cache or closes.
 */
class HookSetDialog(context: Context, private var settings: JsonHookSetting?) : BaseUniversalDialog<HookSetDialog>(context) {

    lateinit var adapter: HookSettingAdapter
    private var list: ActionRecyclerView? = null
    /** The row a long press opened the menu of. */
    private var held: ItemsBean? = null
    private var heldPosition = -1

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, container: ViewGroup?): View {
        list = ActionRecyclerView(context, 0).apply {
            layoutManager = LinearLayoutManager(context)
            setOnItemViewClickListener(ActionDispatcher(3, this@HookSetDialog))
        }
        setRows(settings?.items)
        if (settings == null) load(false)
        val header = LinearLayout(context)
        for (kind in 0..2) header.addView(TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            setPadding(getDp(12), getDp(8), getDp(12), getDp(8))
            setOnClickListener(HookSetClickListener(kind, this@HookSetDialog))
        })
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(list)
        }
    }

    /** The rows, by type through HookSettingAdapter's holders; a category row counts its children. */
    private fun setRows(items: List<ItemsBean>?) {
        adapter = HookSettingAdapter(ChildrenIndex(items), this).apply { setNewData(items) }
        list?.adapter = adapter
    }

    override fun show() {
        super.show()
        dialog?.setOnKeyListener(DialogKeyListener(this, 0))
    }

    /** Asks the server for the settings; fresh skips the hour-long cache. */
    fun load(fresh: Boolean) = CoroutineScope(Dispatchers.IO).launch(
        block = HookSettingsCoroutine(fresh, HookSetActionDispatcher(5, this), HookSetActionDispatcher(6, this), null) as suspend CoroutineScope.() -> Unit
    )

    fun clearCache() = CoroutineScope(Dispatchers.IO).launch(block = CacheClearJob(this, null) as suspend CoroutineScope.() -> Unit)

    fun valueOf(item: ItemsBean): String = CacheStore.getExt()[item.key]?.toString()
        ?: runCatching { CacheStore.queryConfig(item.key)?.value }.getOrNull() ?: item.default_value

    /** Stores a row's new value; a setting marked restart offers to restart the host. */
    fun store(item: ItemsBean, position: Int, value: Any): Any {
        CacheStore.putConfig(value, item.key)
        item.current_value = value.toString()
        adapter.notifyItemChanged(position)
        return if (item.restart == 1) confirm(ActionItemMapper(13)) else Unit
    }

    /** A long press: reset to the default, copy the key, copy the value. */
    fun triggerItemLongClick(item: ItemsBean, position: Int) {
        held = item
        heldPosition = position
        SimpleActionDialog(context).setTitle(item.title).setItems((0..2).map {
            SimpleActionItem(c.t(byteArrayOf(), byteArrayOf()), type = SimpleActionItem.TYPE_ACTION,
                onAction = HookSetActionDispatcher(it, this) as (SimpleActionItem) -> Unit)
        }).showDialog()
    }

    /** Copies the picked files (content URIs) into this app's files/<key>; returns the copies' paths. */
    fun copySelectedFilesToPrivateDirectory(key: String, files: List<*>): List<String> {
        val dir = File(context.filesDir, key).apply { mkdirs() }
        return files.mapNotNull { picked ->
            runCatching {
                val uri = Uri.parse(picked.toString())
                val copy = File(dir, uri.lastPathSegment!!.substringAfterLast('/'))
                context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                copy.absolutePath
            }.getOrNull()
        }
    }

    private fun confirm(listener: Function1<*, *>) = MessageDialog(context).setTitle(c.t(byteArrayOf(), byteArrayOf()))
        .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = listener as (MessageDialog) -> Unit)
        .setNegativeButton(c.t(byteArrayOf(), byteArrayOf())).show()

    companion object {
        @JvmField var instance: HookSetDialog? = null

        /** A row's tap: a switch flips, the other types open their editor (100: WeChat contacts), whose answer is stored. */
        @JvmStatic fun onItemClick(dialog: HookSetDialog, view: View, position: Int) {
            val item = dialog.adapter.getItemData(position) as? ItemsBean ?: return
            val value = dialog.valueOf(item)
            val ctx = dialog.context
            fun answer(kind: Int) = HookSetItemCallback(item, position, dialog, kind) as (String) -> Unit
            val input = runCatching { Gson().fromJson(item.json, JsonInput::class.java) }.getOrNull()
            // A file setting: the picked files are copied into the app and stored (ItemSliderCallback kind 0)
            if (input?.isFile == true) return AppContext2.pickMedia(MediaType.FILE, input.isListEditMultiLine,
                ItemSliderCallback(dialog, input, item, position) as Function1<List<String>, *>)
            when (item.type) {
                1 -> dialog.store(item, position, !value.toBoolean())
                2 -> TypeEditDialog(ctx, item, value, onConfirm = answer(0)).show()
                3 -> TypeListDialog(ctx, item, value, HookSetItemCallback(item, position, dialog, 6) as (JsonList) -> Unit).show()
                5 -> TypeEditDialog(ctx, item, value, onConfirm = answer(1)).show()
                6 -> TypeSliderDialog(ctx, item, value, answer(4)).show()
                7 -> TypeGridDialog(ctx, item, value, answer(3)).show()
                8 -> TypeColorDialog(ctx, item, value, onConfirm = answer(7)).show()
                9 -> TypeEditListDialog(ctx, item, value, answer(2)).show()
                10 -> TypeTimeDialog(ctx, item, value, onConfirm = answer(5)).show()
                100 -> UserSelectDialog(ctx).setMultiSelect(true).setDefaultSelected(UserSelectDialog.parseInfos(value))
                    .setOnSelected(SwitchAction(item.key, 0, HookAction(item, position, dialog)) as (List<JsonWeiChatInfo>) -> Unit).show()
            }
        }

        // The editors' answers (HookSetItemCallback), by the names Kotlin gave these lambdas
        @JvmStatic fun `applyTextValue$lambda$20`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applyRawValue$lambda$22`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applyFlagValue$lambda$21`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applyOptionValue$lambda$24`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applySwitchValue$lambda$23`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applyPathValue$lambda$19`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        @JvmStatic fun `applyStringValue$lambda$25`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: String) = dialog.store(item, position, value)
        /** A list choice stores the picked entry's key. */
        @JvmStatic fun `applyListValue$lambda$18`(item: ItemsBean, position: Int, dialog: HookSetDialog, value: JsonList) = dialog.store(item, position, value.key)
        /** The reset confirmed: the default comes back. */
        @JvmStatic fun `applyConfirmResult$lambda$17`(item: ItemsBean, position: Int, dialog: HookSetDialog, confirm: MessageDialog) =
            dialog.store(item, position, item.default_value)

        /** Picked files (ItemSliderCallback kind 0): copied into the app and stored. */
        @JvmStatic fun `applySliderList$lambda$4`(dialog: HookSetDialog, input: JsonInput, item: ItemsBean, position: Int, files: List<*>): Any =
            CoroutineScope(Dispatchers.Main).launch(block = SaveHookSettingCoroutine(files, input, item, position, dialog, null) as suspend CoroutineScope.() -> Unit)

        // The header (HookSetClickListener): reload, clear the cache (confirmed), close
        @JvmStatic fun onDialogClick0(dialog: HookSetDialog, view: View) = dialog.load(true)
        @JvmStatic fun onDialogClick1(dialog: HookSetDialog, view: View) = dialog.confirm(HookSetActionDispatcher(3, dialog))
        @JvmStatic fun onDialogClick2(dialog: HookSetDialog, view: View) = dialog.dismiss()

        // The long-press menu, the confirmations and the settings answer (HookSetActionDispatcher)
        @JvmStatic fun onDialogActionItem0(dialog: HookSetDialog, item: SimpleActionItem): Any =
            dialog.confirm(HookSetItemCallback(dialog.held, dialog.heldPosition, dialog, 8))
        @JvmStatic fun onDialogActionItem1(dialog: HookSetDialog, item: SimpleActionItem): Any = c.r(dialog.context, dialog.held?.key)
        @JvmStatic fun onDialogActionItem2(dialog: HookSetDialog, item: SimpleActionItem): Any = c.r(dialog.context, dialog.held?.let(dialog::valueOf))
        @JvmStatic fun onDialogMessage3(dialog: HookSetDialog, confirm: MessageDialog): Any = dialog.clearCache()
        /** Sign in, then load the settings again. */
        @JvmStatic fun onDialogMessage4(dialog: HookSetDialog, confirm: MessageDialog): Any =
            HookLoginDialog(dialog.context).also { it.onLoginSuccess = { dialog.load(true) } }.show()
        @JvmStatic fun onDialogText5(dialog: HookSetDialog, json: String): Any {
            dialog.settings = runCatching { Gson().fromJson(json, JsonHookSetting::class.java) }.getOrNull()
            return dialog.setRows(dialog.settings?.items)
        }
        /** The settings failed to load: the message shows; not signed in, the login is offered. */
        @JvmStatic fun onDialogText6(dialog: HookSetDialog, message: String?): Any {
            TipView.showError(message)
            return if (AppContext2.getLoginInfo() == null) dialog.confirm(HookSetActionDispatcher(4, dialog)) else Unit
        }

        /** The back key closes the panel and lets the provider build a new one. */
        @JvmStatic fun handleKey(dialog: HookSetDialog, di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
            instance = null
            dialog.dismiss()
            return true
        }

        /** The restart a setting asks for (ActionItemMapper kind 13). */
        @JvmStatic fun onMessageDialog13(confirm: MessageDialog): Any = AppContext2.restartApp()

        /**
         * ActionItemMapper kinds 0-19: the actions of the panel's lost settings menu (its items are lost, nothing builds it);
         * each stores its switch item's state under its key.
         */
        private fun menuAction(item: SimpleActionItem): Any = CacheStore.putConfig(item.isChecked, item.key)
        @JvmStatic fun onActionItem0(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem1(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem2(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem3(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem4(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem5(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem6(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem7(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem8(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem9(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem10(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem11(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem12(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem14(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem15(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem16(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem17(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem18(item: SimpleActionItem) = menuAction(item)
        @JvmStatic fun onActionItem19(item: SimpleActionItem) = menuAction(item)
    }
}
