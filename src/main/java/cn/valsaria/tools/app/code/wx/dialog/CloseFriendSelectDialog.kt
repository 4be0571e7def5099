/*
 * Shows a dialog where the user picks contacts from one of two lists, narrows them with a search
 * box and returns the chosen user names on save. createContent builds a search row, a two-tab bar
 * and a recycler backed by a checkable adapter. Tab taps and text edits both lead to handleSearch,
 * which picks the list by currentTabIndex and pushes the whole list or a filtered copy into the
 * adapter. The adapter sees the lists only when createContent runs or handleSearch is called, so
 * setData has to come before the content is built for the first tab to show anything. Saving reads
 * every contact's isSelect flag across both lists, hands the user names to the listener and closes
 * the dialog.
 */
package cn.valsaria.tools.app.code.wx.dialog

import app.dialog.action.ActionDispatcher
import adapters.CheckableContactAdapter

import app.home.AppContext2
import app.hook6.UiHelpers

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import util.ViewFactory

import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo

import com.bumptech.glide.c

import recycler.ActionRecyclerView

/**
 * The button lambdas receive the dialog typed as CloseFriendSelectDialog, the type argument given
 * to the base class.
 */
class CloseFriendSelectDialog(context: Context) : BaseUniversalDialog<CloseFriendSelectDialog>(context) {

    /**
     * These views and the adapter are assigned only in createContent; any method touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tab1Text: TextView
    private lateinit var tab2Text: TextView
    private lateinit var recycler: ActionRecyclerView
    private lateinit var searchView: EditText
    private lateinit var adapter: CheckableContactAdapter

    /**
     * Tab 0 shows allContacts and tab 1 shows deletedContacts; handleSearch never changes these
     * lists, it only replaces what the adapter holds.
     */
    private var allContacts: List<JsonWeiChatInfo> = emptyList()
    private var deletedContacts: List<JsonWeiChatInfo> = emptyList()
    /**
     * Entries may be null because userName is nullable and is passed through unfiltered.
     */
    private var onSaveListener: ((List<String?>) -> Unit)? = null

    /**
     * 0 selects the first tab, and any other value is treated as the second tab by both
     * handleSearch and updateTabUI.
     */
    private var currentTabIndex = 0

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        // Saves the selection and then closes the dialog.
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { dlg ->
            saveSelectedContacts(dlg)
        }

        // Closes without calling the save listener.
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dlg ->
            dismissDialog(dlg)
        }
        // 宽度比例
        setWidthRatio(0.90f)
        setMaxHeightRatio(0.80f)
    }

    /**
     * Stores the given lists as they are and returns this for chaining.
     */
    fun setData(allContacts: List<JsonWeiChatInfo>, deletedContacts: List<JsonWeiChatInfo>): CloseFriendSelectDialog {
        this.allContacts = allContacts
        this.deletedContacts = deletedContacts
        return this
    }

    fun setOnSaveListener(onSaveListener: (List<String?>) -> Unit): CloseFriendSelectDialog {
        this.onSaveListener = onSaveListener
        return this
    }

    override fun createContent(context: Context, parent: ViewGroup?): View {
        val layout =
            ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        layout.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        layout.setPadding(getDp(16), getDp(8), getDp(16), getDp(16))

        // 2. 搜索栏 (顶部)
        val searchRow = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL)
        searchRow.setBackground(AppContext2.resources().getDrawable(2064122124))
        searchRow.setPadding(getDp(12), 0, getDp(12), 0)

        val iconSearch = ImageView(context)
        iconSearch.setImageResource(2064122036)
        iconSearch.setLayoutParams(LinearLayout.LayoutParams(getDp(18), getDp(18)))
        iconSearch.setColorFilter(AppContext2.resources().getColor(2063991606))
        // searchView is assigned here because onTabSelected later reads its text to re-filter.
        searchView = EditText(context)
        searchView.setHint(c.t(byteArrayOf(), byteArrayOf()))
        searchView.setTextSize(15f)
        searchView.setTextColor(AppContext2.resources().getColor(2063991605))
        searchView.setHintTextColor(AppContext2.resources().getColor(2063991606))
        searchView.setBackground(null)
        searchView.setPadding(getDp(8), 0, getDp(8), 0)
        searchView.maxLines = 1
        searchView.inputType = InputType.TYPE_CLASS_TEXT
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchRow.addView(iconSearch)
        // The field takes the width left after the 18dp icon in the 40dp-high row.
        searchRow.addView(searchView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        layout.addView(searchRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDp(40)))

        // 3. Tab 栏
        val tabContainer = LinearLayout(context)
        tabContainer.setOrientation(LinearLayout.HORIZONTAL)
        val tabParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDp(36))
        tabParams.topMargin = getDp(12)
        tabParams.bottomMargin = getDp(8)
        tabContainer.setLayoutParams(tabParams)
        // Tab背景
        val tabBg = GradientDrawable()
        tabBg.setCornerRadius(getDp(8).toFloat())
        tabBg.setColor(AppContext2.resources().getColor(2063990908))
        tabContainer.setBackground(tabBg)
        tabContainer.setPadding(getDp(2), getDp(2), getDp(2), getDp(2))

        // 创建Tab项
        tab1Text = createTabItem(context, c.t(byteArrayOf(), byteArrayOf()), 0)
        tab2Text = createTabItem(context, c.t(byteArrayOf(), byteArrayOf()), 1)
        // Zero width with equal weights splits the bar evenly between the two tabs.
        tabContainer.addView(tab1Text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        tabContainer.addView(tab2Text, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        layout.addView(tabContainer)

        // 4. 列表 (中间)
        recycler = ActionRecyclerView(context, 0)
        // Zero height with weight 1 lets the list fill the space left under the search row and
        // tabs.
        val listParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        listParams.weight = 1f // 填充剩余空间
        listParams.topMargin = getDp(12)
        recycler.setLayoutParams(listParams)
        AppContext2.prepare()
        adapter = CheckableContactAdapter(2064384083)
        c.n0(recycler, adapter)
        recycler.setOnItemChildViewClickListener(ActionDispatcher(0, this))
        // Runs after both tab views exist, so the bar is styled for the current index before any
        // tap.
        updateTabUI()
        // The search box is still empty here, so the first list is shown unfiltered.
        adapter.setNewData(allContacts)
        // 输入变化时按当前 Tab 重新过滤
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty query, which handleSearch treats as no filter.
                handleSearch(s?.toString() ?: "")
            }
        })
        layout.addView(recycler)

        return layout
    }

    override fun isWrapInScrollView(): Boolean {
        return false
    }

    private fun createTabItem(context: Context, title: String, index: Int): TextView {
        val tv = TextView(context)
        tv.setText(title)
        tv.setTextSize(13f)
        tv.setGravity(Gravity.CENTER)
        tv.setTextColor(AppContext2.resources().getColor(2063991605))
        // Each tab captures its own index, so one handler serves both.
        tv.setOnClickListener { v -> onTabSelected(index) }
        return tv
    }

    private fun onTabSelected(index: Int) {
        // Tapping the tab that is already selected does nothing, so the list is not rebuilt.
        if (currentTabIndex == index) return
        currentTabIndex = index
        updateTabUI()
        // The current query is kept across switches: with "li" typed on tab 0, switching to tab 1
        // shows deletedContacts filtered by "li".
        handleSearch(ViewFactory.textOf(searchView))
    }

    private fun updateTabUI() {
        // Dark mode is read from the night bits of uiMode.
        val isDark = (AppContext2.resources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // A new drawable is built on each call; only the selected tab gets it, and the other tab's
        // background is cleared.
        val selectedBg = GradientDrawable()
        selectedBg.setCornerRadius(getDp(6).toFloat())
        selectedBg.setColor(
            if (isDark) AppContext2.resources().getColor(2063991594) else Color.WHITE
        )

        if (currentTabIndex == 0) {
            tab1Text.setBackground(selectedBg)
            tab1Text.setTypeface(null, Typeface.BOLD)
            UiHelpers.setTextColorRes(2063991605, tab1Text)

            tab2Text.setBackground(null)
            tab2Text.setTypeface(null, Typeface.NORMAL)
            UiHelpers.setTextColorRes(2063991606, tab2Text)
        } else {
            tab1Text.setBackground(null)
            tab1Text.setTypeface(null, Typeface.NORMAL)
            UiHelpers.setTextColorRes(2063991606, tab1Text)

            tab2Text.setBackground(selectedBg)
            tab2Text.setTypeface(null, Typeface.BOLD)
            UiHelpers.setTextColorRes(2063991605, tab2Text)

        }
    }

    /**
     * A contact matches when any of four fields contains the query, ignoring case, and a null
     * field never matches. For example, "ZH" matches nickname "zhang", and a contact whose
     * nickname is null but whose remark is "Zhou" matches through conRemark.
     */
    fun handleSearch(query: String) {
        val baseList = if (currentTabIndex == 0) allContacts else deletedContacts
        // Only an exactly empty query shows the full list; a single space still filters.
        if (query.isEmpty()) {
            adapter.setNewData(baseList)
        } else {
            val filtered = baseList.filter { contact ->
                (contact.nickname?.contains(query, ignoreCase = true) == true) ||
                        (contact.conRemark?.contains(query, ignoreCase = true) == true) ||
                        (contact.userName?.contains(query, ignoreCase = true) == true) ||
                        (contact.pyInitial?.contains(query, ignoreCase = true) == true)

            }
            // The adapter gets a new list, so the source lists stay whole for the next query.
            adapter.setNewData(filtered)
        }
    }

    /**
     * Only the two listed child ids are acted on. Other children, a missing item or a null
     * userName do nothing.
     */
    private fun handleItemChildClick(view: View, position: Int) {
        // 条目中两个可点击的子视图，按该联系人的用户名处理
        if (view.id == 2064187635 || view.id == 2064187661) {
            val item = adapter.getItemData(position)
            if (item != null) {
                val userName = item.userName
                if (userName != null) {
                    c.J(userName)
                }
            }
        }
    }

    private fun saveSelectedContacts(dlg: CloseFriendSelectDialog) {
        // Selection is read from each contact's flag, not from what the adapter currently shows,
        // so contacts hidden by the other tab or by the search are still included. A contact in
        // both lists with its flag set yields its user name twice.
        val allData = allContacts + deletedContacts
        val selectedWxids = allData.filter {
            it.isSelect
        }.map { it.userName }
        // With no listener set nothing is reported, but the dialog still closes.
        onSaveListener?.invoke(selectedWxids)
        dismiss()
    }

    private fun dismissDialog(dlg: CloseFriendSelectDialog) {
        dismiss()
    }

    /**
     * Gives callers a static entry point that forwards view and position to the private handler in
     * the handler's argument order.
     */
    companion object {
        /** A tap on a row's child view (ActionDispatcher's kind for this dialog). */
        @JvmStatic fun onItemChildClicked(dialog: CloseFriendSelectDialog, position: Int, view: View) =
            dialog.handleItemChildClick(view, position)
    }
}
