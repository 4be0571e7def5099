/*
 * Shows a searchable list of contacts in a dialog and passes the tapped contact to a callback.
 * createContent builds the search box and list, and fills the adapter from setData's list or,
 * failing that, from ContactRepository. Every text change in the search box calls handleSearch,
 * which filters the full list into the adapter. Row clicks go through ActionDispatcher to
 * onItemClick, which reads the row from the adapter and invokes the stored callback.
 */
package cn.valsaria.tools.app.code.wx.dialog

import adapters.UiTask
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import app.contact.CloseFriendCache
import app.contact.ContactRepository
import app.home.AppContext2
import app.hook6.UiHelpers
import util.ViewFactory
import app.dialog.action.ActionDispatcher
import recycler.ActionRecyclerView

/**
 * 微信联系人选择弹窗
 * 点击联系人项即回调选中
 */
class ContactSelectDialog(context: Context) : BaseUniversalDialog<ContactSelectDialog>(context) {

    /**
     * The full, unfiltered list, and the source for every search. handleSearch never narrows this
     * field, so clearing the query brings back every contact.
     */
    private var allContacts: List<JsonWeiChatInfo> = emptyList()
    /**
     * Assigned only in createContent. setData checks it with isInitialized, so calling setData
     * before the dialog builds its content only stores the list.
     */
    private lateinit var adapter: UiTask
    private lateinit var recycler: ActionRecyclerView
    private lateinit var searchView: EditText
    /**
     * Stays null until setOnContactSelected is called, and a row click then does nothing.
     */
    private var onContactSelected: ((JsonWeiChatInfo) -> Unit)? = null

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }

        setWidthRatio(0.9f)
        setMaxHeightRatio(0.8f)
    }

    /**
     * Returning false keeps the content out of a scroll view, so the list's weighted height below
     * is bounded by the dialog's maximum height and the list scrolls by itself.
     */
    override fun isWrapInScrollView(): Boolean = false

    override fun createContent(context: Context, container: ViewGroup): View {
        val content = ViewFactory.createVerticalLayout(context, 1).apply {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            layoutParams = LinearLayout.LayoutParams(-1, -2)
            setPadding(getDp(16), getDp(8), getDp(16), getDp(16))
        }

        val searchBox = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16).apply {
            background = AppContext2.getContext().getDrawable(R.drawable.shape_bg_user_info)
            setPadding(getDp(12), 0, getDp(12), 0)
        }

        val searchIcon = ImageView(context).apply {
            setImageResource(R.drawable.search)
            layoutParams = LinearLayout.LayoutParams(getDp(18), getDp(18))
            setColorFilter(AppContext2.getContext().getColor(R.color.text_sub))
        }

        searchView = EditText(context).apply {
            hint = c.t(byteArrayOf(), byteArrayOf())
            textSize = 15f
            setTextColor(AppContext2.getContext().getColor(R.color.text_main))
            setHintTextColor(AppContext2.getContext().getColor(R.color.text_sub))
            background = null
            setPadding(getDp(8), 0, getDp(8), 0)
            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }
        searchBox.addView(searchIcon)
        searchBox.addView(searchView, LinearLayout.LayoutParams(-1, -1))
        content.addView(searchBox, LinearLayout.LayoutParams(-1, getDp(40)))

        recycler = ActionRecyclerView(context, 0).apply {
            // A height of 0 with weight 1 makes the list take whatever vertical space is left
            // below the 40dp search box.
            layoutParams = LinearLayout.LayoutParams(-1, 0).apply {
                weight = 1f
                topMargin = getDp(12)
            }
        }

        AppContext2.ensureInit()
        adapter = UiTask(R.layout.item_wechat_contact)
        c.n0(recycler, adapter)

        // 未经 setData 给出时，在 createContent 中加载联系人数据
        if (allContacts.isEmpty()) allContacts = ContactRepository.getContactList(!CloseFriendCache.readSwitch())
        // An empty list given to setData counts as no data, so it is replaced by the repository
        // list.
        adapter.setNewData(allContacts)

        recycler.setOnItemViewClickListener(ActionDispatcher(1, this))

        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes "", which shows the full list again.
                handleSearch(s?.toString().orEmpty())
            }
        })
        content.addView(recycler)

        return content
    }

    /**
     * Returns this so calls can be chained with setOnContactSelected.
     */
    fun setData(list: List<JsonWeiChatInfo>): ContactSelectDialog {
        allContacts = list
        if (::adapter.isInitialized) {
            adapter.setNewData(list)
        }
        return this
    }

    fun setOnContactSelected(callback: (JsonWeiChatInfo) -> Unit): ContactSelectDialog {
        onContactSelected = callback
        return this
    }

    /**
     * Matches case-insensitively on any of four fields. For example, "AN" keeps a contact whose
     * nickname is "Dan" even when its other fields do not match. An empty query restores
     * allContacts.
     */
    fun handleSearch(query: String) {
        if (query.isEmpty()) {
            adapter.setNewData(allContacts)
        } else {
            val filtered = allContacts.filter {
                it.nickname.contains(query, true)
                    || it.conRemark.contains(query, true)
                    || it.userName.contains(query, true)
                    || it.pyInitial.contains(query, true)
            }
            adapter.setNewData(filtered)
        }
    }

    companion object {
        /** A contact's row (ActionDispatcher 1): handed to the caller. */
        @JvmStatic fun onItemClick(dialog: ContactSelectDialog, view: View, position: Int) {
            // The position refers to the adapter's current list, which may be the filtered result.
            // The selected contact is therefore the one shown on screen, and a null item skips the
            // callback.
            val data = dialog.adapter.getItemData(position)
            data?.let { dialog.onContactSelected?.invoke(it) }
        }
    }
}
