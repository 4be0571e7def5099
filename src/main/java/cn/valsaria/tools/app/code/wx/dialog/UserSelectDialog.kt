/*
 * A contact picker dialog that lists JsonWeiChatInfo entries from ContactRepository, lets the user
 * search them and shows picked entries in a horizontal strip above the main list. Every list shown
 * goes through checkUserListSelect, which sets each entry's isSelect flag by matching its userName
 * against the strip's adapter, and then through safeSetNewData into the main adapter. Row clicks
 * toggle that flag and add or remove a copy in the strip, and confirming passes the result to the
 * onSelected callback. The chained setters must run before createContent, because the adapters and
 * the default selection are built there.
 */
package cn.valsaria.tools.app.code.wx.dialog

import adapters.Caller
import adapters.LruCache2
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import app.contact.ContactRepository
import app.dialog.action.UserSelectHelper
import app.home.AppContext2
import cn.valsaria.tools.R
import recycler.ActionRecyclerView

/**
 * The chained setters return the dialog itself, and the click handlers in the companion get this
 * instance passed in explicitly.
 */
class UserSelectDialog(context: Context) :
    BaseUniversalDialog<UserSelectDialog>(context) {



    /**
     * When true, row clicks toggle selection and confirm returns the strip's entries. When false,
     * clicking a selectable row delivers that row at once and closes the dialog.
     */
    private var isMultiSelectMode = true

    private lateinit var searchView: EditText


    private lateinit var userListTitle: TextView
    /**
     * True while the main list shows filter results rather than browseBaseList.
     */
    private var isSearchMode = false
    private lateinit var usersRecycler: ActionRecyclerView
    private lateinit var selectedUsersRecycler: ActionRecyclerView
    private lateinit var selectedUsersContainer: LinearLayout
    private lateinit var contactSelectBtn: TextView
    private var adapter: Caller? = null
    /**
     * Backs the strip of picked entries, and its data decides which userNames count as selected
     * everywhere else.
     */
    private var selectedAdapter: LruCache2? = null

    private var onSelected: ((List<JsonWeiChatInfo>) -> Unit)? = null
    /**
     * Read only once, in createContent, where copies of it seed the strip.
     */
    private var defaultSelectedList: List<JsonWeiChatInfo>? = null

    // --- 缓存区 ---
    private var allContactsCache: List<JsonWeiChatInfo>? = null // 缓存全部联系人数据，用于搜索

    private var browseBaseList: List<JsonWeiChatInfo>? = null // 当前基础浏览列表（会话或联系人），不含搜索结果
    /**
     * Passed to ContactRepository.getContactList both for the search cache and for the contact
     * browse view.
     */
    private var showFriend = false

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.95f)
        setMaxHeightRatio(0.85f)
        // ADJUST_RESIZE shrinks the window while the keyboard is open, so the search field and the
        // list stay visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The positive button goes through confirmSelection with this dialog, and the negative
        // button only dismisses.
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { confirmSelection(this, it) }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { cancelSelection(it) }
    }

    // ====================== 创建内容视图 ======================
    override fun createContent(context: Context, container: ViewGroup): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_user_select, container, false)
        searchView = rootView.findViewById(R.id.searchView)
        selectedUsersContainer = rootView.findViewById(R.id.selectedUsersContainer)
        val selectedRecyclerContainer: ViewGroup = rootView.findViewById(R.id.selectedUsersRecyclerContainer)
        // Both recyclers are created in code and added into placeholder containers from the
        // layout.
        selectedUsersRecycler = ActionRecyclerView(context, 0)
        selectedUsersRecycler.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        selectedRecyclerContainer.addView(selectedUsersRecycler)
        val usersRecyclerContainer: ViewGroup = rootView.findViewById(R.id.usersRecyclerContainer)
        usersRecycler = ActionRecyclerView(context, 0)
        usersRecycler.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        usersRecyclerContainer.addView(usersRecycler)
        userListTitle = rootView.findViewById(R.id.userListTitle)
        contactSelectBtn = rootView.findViewById(R.id.contactSelectBtn)

        AppContext2.get()
        adapter = Caller(isMultiSelectMode)
        AppContext2.get()
        selectedAdapter = LruCache2(2064384081)
        usersRecycler.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        usersRecycler.setAdapter(adapter)
        // Paging and pull-to-refresh are off because each list is handed over whole.
        usersRecycler.setLoadMoreEnabled(false)
        usersRecycler.setRefreshEnabled(false)

        selectedUsersRecycler.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        selectedUsersRecycler.setAdapter(selectedAdapter)
        selectedUsersRecycler.setLoadMoreEnabled(false)
        selectedUsersRecycler.setRefreshEnabled(false)
        // Fills the search source before any text is typed, so handleSearch never filters an
        // unloaded cache.
        loadContactsCache(showFriend)
        // Adds the copy() results instead of the caller's objects, so strip entries are separate
        // instances from the list rows.
        defaultSelectedList?.forEach { selectedAdapter!!.addData(it.copy()) }
        updateSelectedView()

        // ===== 事件监听 =====
        // 监听搜索输入框变化
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs on every edit, including programmatic setText(""), so clearing the field also
            // restores the browse list.
            override fun afterTextChanged(s: Editable?) {
                handleSearch(s?.toString().orEmpty())
            }
        })
        contactSelectBtn.setOnClickListener { view -> handleContactSelect(this, view) }
        usersRecycler.setOnItemChildClickListener { view, position -> handleUserItemClick(this, view, position) }
        selectedUsersRecycler.setOnItemClickListener { view, position -> handleSelectedItemClick(this, view, position) }
        // 首屏加载
        setBrowseData(ContactRepository.getConversationList(false))
        return rootView
    }

    /**
     * Loads only once, so a later call with a different showFriend keeps the first result.
     */
    private fun loadContactsCache(showFriend: Boolean) {
        if (allContactsCache == null) {
            allContactsCache = ContactRepository.getContactList(showFriend)
        }
    }



    @SuppressLint("")
    private fun updateSelectedView() {
        // With a non-empty selection the strip is shown and the positive button's label carries
        // the count. When the selection is empty, the strip is hidden and the label is reset.
        val selectedCount = selectedAdapter!!.data.size
        if (selectedCount > 0) {
            selectedUsersContainer.visibility = View.VISIBLE
            setPositiveButton("$selectedCount)")
        } else {
            selectedUsersContainer.visibility = View.GONE
                setPositiveButton(c.t(byteArrayOf(), byteArrayOf()))
        }
    }

    private fun cancelSelection(
        dialog: UserSelectDialog
    ) {
        dismiss()
    }

    /**
     * Mutates the given objects in place and returns the same list. For example, with the strip
     * holding userNames {a, b}, a list [a, c] ends with a selected and c not.
     */
    private fun checkUserListSelect(data: List<JsonWeiChatInfo>) : List<JsonWeiChatInfo> {
        val selectedCache = selectedAdapter!!.data.map { it.userName }.toSet()
        data.forEach {
            it.isSelect = selectedCache.contains(it.userName)
        }
        return data
    }

    /**
     * Returns silently before the adapter exists. While RecyclerView is computing a layout,
     * changing its data throws, so the update is posted to run after the current pass.
     */
    private fun safeSetNewData(data: List<JsonWeiChatInfo>) {
        if (adapter == null) return
        val action = { adapter?.setNewData(data) }
        if (usersRecycler.isComputingLayout) {
            usersRecycler.post { action() }
        } else {
            action()
        }
    }





    /**
     * Remembers the list as the base, so clearing the search can restore it.
     */
    private fun setBrowseData(data: List<JsonWeiChatInfo>) {
        browseBaseList = data
        isSearchMode = false
        safeSetNewData(
            checkUserListSelect(data)
        )
    }

    /**
     * Empty text redraws the base list, marking it again because the selection may have changed
     * meanwhile, or loads conversations if no base exists yet. Other text always searches the full
     * contact cache, whatever list is being browsed.
     */
    fun handleSearch(s: String) {
        if (s.isEmpty()) {
            isSearchMode = false
            val baseList = browseBaseList
            if (baseList != null) {
                safeSetNewData(checkUserListSelect(baseList))
            } else {
                setBrowseData(ContactRepository.getConversationList(false))
            }
        } else {
            isSearchMode = true
            // 在全部联系人中按昵称、备注、用户名、拼音与别名模糊匹配
            val result = (allContactsCache ?: emptyList()).filter {
                // The match is a case-insensitive substring test, and null fields never match. For
                // example, "zh" matches a quanPin of "zhangsan".
                it.nickname?.contains(s, true) == true ||
                    it.conRemark?.contains(s, true) == true ||
                    it.userName?.contains(s, true) == true ||
                    it.pyInitial?.contains(s, true) == true ||
                    it.quanPin?.contains(s, true) == true ||
                    it.alias?.contains(s, true) == true
            }
            safeSetNewData(checkUserListSelect(result))
        }
    }

    fun setOnSelected(onSelected: (List<JsonWeiChatInfo>) -> Unit): UserSelectDialog {
        this.onSelected = onSelected
        return this
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setDefaultSelected(defaultSelectedList: List<@JvmWildcard JsonWeiChatInfo>?): UserSelectDialog {
        this.defaultSelectedList = defaultSelectedList
        return this
    }

    /**
     * The main adapter takes this value in createContent, while confirm and click handling read
     * the current value.
     */
    fun setMultiSelect(isMultiSelectMode: Boolean): UserSelectDialog {
        this.isMultiSelectMode = isMultiSelectMode
        return this
    }

    fun setShowFriend(showFriend: Boolean): UserSelectDialog {
        this.showFriend = showFriend
        return this
    }
    /**
     * Declared inside the class, so these helpers can reach the dialog's private members through
     * the instance they are given.
     */
    companion object Statics {
        /** The companion as Java callers name it: the picker's static helpers. */
        @JvmField val Companion = UserSelectHelper()

        @JvmStatic fun parseInfos(json: String?) = UserSelectHelper.parseWeChatInfos(json)

        /**
         * Multi-select returns the strip's copies, and single-select returns the flagged rows of
         * the current list. The callback runs before the dialog is dismissed.
         */
        private  fun confirmSelection(dialog: UserSelectDialog, dialog2: UserSelectDialog) {
            val selectedListForResult = if (dialog.isMultiSelectMode) {
                dialog.selectedAdapter!!.data
            } else {
                dialog.adapter!!.getData().filter { it.isSelect }
            }
            dialog.onSelected?.invoke(selectedListForResult)
           dialog. dismiss()
        }

        /**
         * Switches between contacts and conversations according to the button's current text.
         * setText("") first triggers handleSearch(""), which redraws the old base list, and then
         * setBrowseData replaces that list with the new one.
         */
        private fun handleContactSelect(dialog: UserSelectDialog, btn: View) {
            if (dialog.contactSelectBtn.text.toString() == c.t(byteArrayOf(), byteArrayOf())) {
                dialog.contactSelectBtn.text = c.t(byteArrayOf(), byteArrayOf())
                dialog.userListTitle.text = c.t(byteArrayOf(), byteArrayOf())
                dialog.searchView.setText("")
                dialog.setBrowseData(ContactRepository.getContactList(dialog.showFriend))
            } else {
                dialog.contactSelectBtn.text = c.t(byteArrayOf(), byteArrayOf())
                dialog.userListTitle.text = c.t(byteArrayOf(), byteArrayOf())
                dialog.searchView.setText("")
                dialog.setBrowseData(
                    ContactRepository.getConversationList(false)
                )
            }

        }

        /**
         * Rows for which isExcluded returns true are never selected. Clicking one replaces the
         * list with getContactsByQuery(userName), and the following setText("") redraws that same
         * new base.
         */
        private fun handleUserItemClick(dialog: UserSelectDialog, view: View, position: Int) {
            val chatBase = dialog.adapter!!.getItemData(position) ?: return
            if (dialog.isMultiSelectMode) {
                if(ContactRepository.isExcluded(chatBase.userName)){
                    val list = ContactRepository.getContactsByQuery(chatBase.userName)
                    dialog.setBrowseData(list)
                    dialog.searchView.setText("")

                }else{
                    // The strip is matched by userName rather than by identity, because it holds
                    // copies, and the any() check keeps duplicates out.
                    chatBase.isSelect = !chatBase.isSelect // 此 chatBase 是原始搜索源对象
                    if (chatBase.isSelect) {
                        val selected = dialog.selectedAdapter!!.data.any { it.userName== chatBase.userName }
                        if (!selected) {
                            dialog.selectedAdapter!!.addData(chatBase.copy())
                        }
                    } else {
                        val removeIndex = dialog.selectedAdapter!!.data.indexOfFirst {it.userName== chatBase.userName }
                        if (removeIndex >= 0) {
                            dialog.selectedAdapter!!.removeData(removeIndex)
                        }
                    }
                    // Redraws only the clicked row, then updates the strip's visibility and the
                    // button label.
                    dialog.adapter!!.refreshNotifyItemChanged(position)
                    dialog.updateSelectedView()
                }
            } else {
                if(ContactRepository.isExcluded(chatBase.userName)){
                    val list = ContactRepository.getContactsByQuery(chatBase.userName)
                    dialog.setBrowseData(list)
                    dialog.searchView.setText("")

                }else{
                    // Delivers the list's own object rather than a copy.
                    dialog.onSelected?.invoke(listOf(chatBase))
                    dialog.dismiss()
                }
            }
        }


        /**
         * Removing an entry from the strip clears the flag on the matching row, but only if that
         * row is in the current list. Rows not shown now get their flag reset by
         * checkUserListSelect the next time a list is set.
         */
        private fun handleSelectedItemClick(dialog: UserSelectDialog, view: View, position: Int) {
            val chatBase = dialog.selectedAdapter!!.getItemData(position) ?: return
            val clickedUserId= chatBase.userName
            val allListIndex = dialog.adapter!!.data.indexOfFirst { it.userName== clickedUserId }
            if (allListIndex >= 0) {
                dialog.adapter!!.data[allListIndex].isSelect= false
                dialog.adapter!!.refreshNotifyItemChanged(allListIndex)
            }
            dialog.selectedAdapter!!.removeData(position)
            dialog.updateSelectedView()
        }
    }
}
