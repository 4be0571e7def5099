/*
 * Shows a dialog that lists a target account's followers or followings page by page, lets the user
 * search by keyword and pick users, and hands the picks to a callback. createContent builds the
 * search box, a three-tab bar, a RecyclerView and a spinner, then starts the first page load.
 * loadMore and performSearch run their requests on plain threads and post results back to the UI
 * thread through the activity. Loaded pages live per tab in dataCache with their next offset in
 * offsets, and loadingStates stops overlapping loads. selectedUsersMap, keyed by uid, is the one
 * selection shared by every tab and by search; setTargetUserId must be called before the content
 * is built, because createContent loads the first page right away.
 */
package cn.valsaria.tools.app.code.dy.dialog

import app.dialog.ui.DialogCallback
import adapters.UserSelectTextAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.app.code.soul.AndroidViewHelper
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.dy.JsonSelectUser
import com.bumptech.glide.c
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.home.AppContext2
import net.FieldReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 抖音用户选择弹窗：粉丝 / 关注 / 已选 三个 Tab，支持搜索与多选
 */
class DYUserSelectDialog(context: Context) : BaseUniversalDialog<DYUserSelectDialog>(context) {

    /**
     * Receives the selected users when the confirm path runs; while it is null the selection is
     * dropped, though the dialog still closes.
     */
    var onResult: ((List<JsonSelectUser>) -> Unit)? = null

    // --- 状态 ---
    private var targetUserId: String = c.t(byteArrayOf(), byteArrayOf())
    /**
     * Set through setMultiSelect, which also adds the confirm and cancel buttons when it is true.
     */
    var isMultiSelect = false
    private var defaultSelected: List<JsonSelectUser>? = null

    // 选中集合 (跨Tab共享)
    val selectedUsersMap = ConcurrentHashMap<String, JsonSelectUser>()

    // UI
    private lateinit var tabContainer: LinearLayout
    /**
     * These views are assigned only in createContent, so calling performSearch, loadMore or
     * updateTabUI before the content exists throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchEdit: EditText
    private lateinit var followerTab: TextView
    private lateinit var followingTab: TextView
    private lateinit var selectedTab: TextView
    private lateinit var adapter: UserSelectTextAdapter
    private lateinit var loadingView: ProgressBar

    // 分页状态
    var currentTab = 0 // 0:粉丝, 1:关注, 2:已选
    /**
     * Keyed by tab index. It is true while a page request for that tab is in flight: loadMore sets
     * it and hideLoading clears it, and a missing key counts as not loading.
     */
    val loadingStates = ConcurrentHashMap<Int, Boolean>()
    /**
     * Mirrors the search box text. A non-empty value puts the dialog in search mode, which hides
     * the tab bar and stops tab paging in both loadMore and the scroll listener.
     */
    var searchKeyword: String = ""
    /**
     * True from the start of a remote search thread until onSearchFinished runs on the UI thread,
     * so only one search request runs at a time.
     */
    var isSearchLoading = false
    /**
     * Holds local matches from the current tab's cache followed by remote pages, with no repeated
     * uid. The adapter only ever gets copies of it.
     */
    private val searchResults = CopyOnWriteArrayList<JsonSelectUser>()

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.9f)
        setMaxHeightRatio(0.8f)
    }

    /**
     * The list fills the leftover height by weight and scrolls itself, so the content is not put
     * inside an outer scroll view.
     */
    override fun isWrapInScrollView(): Boolean = false

    /**
     * Views are built top to bottom. The scroll listener, updateTabUI and loadMore all need the
     * adapter and the spinner, so they run only after every view exists.
     */
    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(getDp(16), getDp(8), getDp(16), getDp(16))
        }

        // 搜索栏
        val searchBox = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            background = GradientDrawable().apply { cornerRadius = getDp(10).toFloat(); setColor(AppContext2.resources().getColor(2063990908)) }
            setPadding(getDp(12), 0, getDp(12), 0)
            layoutParams = LinearLayout.LayoutParams(-1, getDp(36))
        }
        searchEdit = EditText(context).apply {
            hint = c.t(byteArrayOf(), byteArrayOf())
            setTextSize(14f)
            background = null
            setTextColor(AppContext2.resources().getColor(2063991605))
            setHintTextColor(AppContext2.resources().getColor(2063991607))
            maxLines = 1
            isSingleLine = true
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, 0)
            // Zero width with weight 1 lets the edit field take all the width left in the search
            // box.
            layoutParams = LinearLayout.LayoutParams(0, -1, 1f)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Runs on every edit, including clearing the box. An empty keyword makes
                // performSearch show the tab bar again and restore the current tab's list.
                override fun afterTextChanged(s: Editable?) {
                    searchKeyword = s?.toString() ?: ""
                    performSearch()
                }
            })
        }
        searchBox.addView(searchEdit)
        root.addView(searchBox)

        // Tab 栏
        tabContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(-1, getDp(36)).apply { topMargin = getDp(16) }
            background = GradientDrawable().apply { cornerRadius = getDp(8).toFloat(); setColor(AndroidViewHelper.resources().getColor(2063990908)) }
            setPadding(getDp(2), getDp(2), getDp(2), getDp(2))
        }
        followerTab = createTabButton(context, c.t(byteArrayOf(), byteArrayOf()), 0)
        followingTab = createTabButton(context, c.t(byteArrayOf(), byteArrayOf()), 1)
        selectedTab = createTabButton(context, c.t(byteArrayOf(), byteArrayOf()), 2)
        tabContainer.addView(followerTab, LinearLayout.LayoutParams(0, -1, 1f))
        tabContainer.addView(followingTab, LinearLayout.LayoutParams(0, -1, 1f))
        tabContainer.addView(selectedTab, LinearLayout.LayoutParams(0, -1, 1f))
        root.addView(tabContainer)

        // 列表
        recyclerView = RecyclerView(context, null).apply {
            layoutManager = LinearLayoutManager(context)
            // Zero height with weight 1 gives the list all vertical space left after the search
            // box, the tabs and the spinner.
            layoutParams = LinearLayout.LayoutParams(-1, 0, 1f).apply { topMargin = getDp(12) }
        }
        // The adapter receives the dialog instance rather than a list. Lists are pushed to it
        // later through setUsers.
        adapter = UserSelectTextAdapter(this)
        recyclerView.adapter = adapter
        root.addView(recyclerView)

        // Loading
        loadingView = ProgressBar(context, null, android.R.attr.progressBarStyleSmall).apply {
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(getDp(24), getDp(24)).apply { gravity = Gravity.CENTER_HORIZONTAL; topMargin = getDp(8) }
            indeterminateTintList = ColorStateList.valueOf(AppContext2.resources().getColor(2063991569))
        }
        root.addView(loadingView)

        // 滑到底部时加载下一页
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Acts only on a downward scroll (dy > 0) that has reached the bottom. In search mode
            // it asks for the next remote page. Otherwise it pages tab 0 or 1, because tab 2 shows
            // the selection and has no paging.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy <= 0 || recyclerView.canScrollVertically(1)) return
                if (searchKeyword.isNotEmpty()) {
                    if (searchHasMore && !isSearchLoading) performSearch(true)
                } else if (currentTab != 2 && loadingStates[currentTab] != true) {
                    loadMore()
                }
            }
        })

        // updateTabUI shows tab 0's cache, which is empty on first open, while loadMore fetches
        // its first page.
        updateTabUI()
        loadMore()
        return root
    }

    // --- 初始化配置 ---

    fun setTargetUserId(targetUserId: String) = apply { this.targetUserId = targetUserId }

    /**
     * Preloads the shared selection. Entries with an empty uid are skipped because uid is the map
     * key. With repeated uids, the later entry replaces the earlier one.
     */
    fun setDefaultSelected(defaultSelected: List<JsonSelectUser>?) = apply {
        this.defaultSelected = defaultSelected
        defaultSelected?.forEach {
            if (it.uid.isNotEmpty()) {
                selectedUsersMap[it.uid] = it
            }
        }
    }

    /**
     * Buttons are added only when the flag is true; passing false leaves any buttons already
     * added.
     */
    fun setMultiSelect(isMultiSelect: Boolean) = apply {
        this.isMultiSelect = isMultiSelect
        if (isMultiSelect) {
            setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(12, this) as (DYUserSelectDialog) -> Unit)
            setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { it.dismiss() }
        }
    }

    fun setOnResult(onResult: ((List<JsonSelectUser>) -> Unit)?) = apply { this.onResult = onResult }

    // --- 分页加载逻辑 ---

    fun loadMore() {
        // Returns if the current tab already has a request in flight, or if a search is active, so
        // a fast scroll cannot start a second request for the same page.
        if (loadingStates[currentTab] == true) return
        if (!TextUtils.isEmpty(searchKeyword)) return

        // The tab is captured so the thread and its callbacks use the tab the request was made
        // for, even if the user switches tabs meanwhile.
        val tab = currentTab
        // 0 for a tab's first page; after that it is the value appendLoadedPage stored.
        val offset = offsets.getOrDefault(tab, 0)
        loadingStates[tab] = true
        loadingView.visibility = View.VISIBLE

        Thread { fetchUserPageData(tab, offset) }.start()
    }

    /**
     * Tab 0 requests the follower list and any other tab the following list, 20 per page. A page
     * is used only when the status field equals 0; a missing status counts as -1.
     */
    private fun fetchUserPageData(tabType: Int, offset: Int) {
        val url = if (tabType == 0)
            "/aweme/v1/user/follower/list/?user_id=$targetUserId&offset=$offset&count=20"
        else
            "/aweme/v1/user/following/list/?user_id=$targetUserId&offset=$offset&count=20"

        // A null response skips parsing, but hideLoading is still posted below.
        val resp = FieldReader.request(url)
        if (resp != null) {
            try {
                val json = AppContext2.gson.fromJson(resp, JsonObject::class.java)
                val status = json[c.t(byteArrayOf(), byteArrayOf())]?.asInt ?: -1
                if (status == 0) {
                    val list = json.getAsJsonArray(if (tabType == 0) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf()))
                    if (list != null) {
                        val newUsers = mutableListOf<JsonSelectUser>()
                        for (i in 0 until list.size()) {
                            val item = list[i]
                            val userJson = item.asJsonObject
                            newUsers.add(mapJsonToUser(userJson))
                        }
                        // The raw array goes along with the mapped users so the offset can advance
                        // by what the server returned.
                        AppContext2.activity().runOnUiThread { appendLoadedPage(tabType, newUsers, offset, list) }
                    }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
        // Always posted, even after a null response or a parse exception, so loadingStates resets
        // and the next scroll can retry. When a page was loaded, this runs after appendLoadedPage
        // because both are posted from the same thread in order.
        AppContext2.activity().runOnUiThread { hideLoading(tabType) }
    }

    /**
     * Each field takes the first key present among one to three alternatives. A missing key gives
     * "" for text or 0 for numbers, so every field is non-null.
     */
    private fun mapJsonToUser(userJson: JsonObject): JsonSelectUser {
        val u = JsonSelectUser()
        u.nickname = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.signature = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.gender = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.age = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.birthday = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.cityName = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.province = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.country = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.ipLocation = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.hometown = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.followerCount = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.followingCount = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.followStatus = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.followerStatus = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.friendCount = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.totalFavorited = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asLong ?: 0L
        u.awemeCount = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.collectCount = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asInt ?: 0
        u.verifyInfo = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.customVerify = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.uid = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.secUid = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.shortId = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.uniqueId = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        val finalUniqueId = u.uniqueId
        // Falls back to shortId when uniqueId is empty. Local search matches against this field.
        u.userUniqueId = if (finalUniqueId.isEmpty()) u.shortId else finalUniqueId
        u.registerTime = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asLong ?: 0L
        u.lastActiveTime = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asLong ?: 0L
        // Reads the first entry of an array inside the first avatar object present. Any exception,
        // such as an empty array or an element of the wrong type, gives "".
        u.avatar = try {
            (userJson.getAsJsonObject(c.t(byteArrayOf(), byteArrayOf())) ?: userJson.getAsJsonObject(c.t(byteArrayOf(), byteArrayOf())) ?: userJson.getAsJsonObject(c.t(byteArrayOf(), byteArrayOf())))?.getAsJsonArray(c.t(byteArrayOf(), byteArrayOf()))?.get(0)?.asString ?: ""
        } catch (e: Exception) { "" }
        u.language = (userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        u.isoCountryCode = (userJson[c.t(byteArrayOf(), byteArrayOf())] ?: userJson[c.t(byteArrayOf(), byteArrayOf())])?.asString ?: ""
        return u
    }

    /**
     * Drops users whose uid is already cached for the tab and marks each new user as checked if it
     * is in the shared selection. It then appends them to the live cache list.
     */
    private fun appendLoadedPage(tabType: Int, newUsers: List<JsonSelectUser>, offset: Int, rawList: JsonArray) {
        val cacheList = dataCache.getOrPut(tabType) { CopyOnWriteArrayList() }
        val existingUids = cacheList.map { it.uid }.toSet()
        val filteredUsers = newUsers.filter { !existingUids.contains(it.uid) }
        filteredUsers.forEach { it.check = selectedUsersMap.containsKey(it.uid) }
        cacheList.addAll(filteredUsers)

        // Example: a request at offset 20 returns 20 items, 3 of them already cached, so the next
        // offset is 40. The offset counts server items, not cached ones.
        offsets[tabType] = rawList.size() + offset

        // The cache is always updated, but the list is redrawn only if the user is still on that
        // tab and not searching.
        if ((searchKeyword).isEmpty() && currentTab == tabType) adapter.setUsers(cacheList)
    }

    private fun hideLoading(tabType: Int) {
        loadingStates[tabType] = false
        // The spinner is also used by search, so it is hidden only when the finished tab is the
        // one on screen.
        if (currentTab == tabType) loadingView.visibility = View.GONE
    }

    // --- 搜索逻辑 (本地过滤+远程搜索) ---
    // append 为 true 时只加载下一页远程结果，不重置已有结果
    fun performSearch(append: Boolean = false) {
        // An empty keyword leaves search mode. updateTabUI shows the current tab's list again,
        // whatever search results were on screen.
        if (TextUtils.isEmpty(searchKeyword)) {
            tabContainer.visibility = View.VISIBLE
            updateTabUI()
            return
        }
        tabContainer.visibility = View.GONE
        // A new keyword resets the cursor, the more-pages flag and the old results, then shows
        // local matches at once, before any remote reply.
        if (!append) {
            searchCursor = c.t(byteArrayOf(), byteArrayOf())
            searchHasMore = true
            searchResults.clear()

            // 先在当前 Tab 的缓存中按昵称/抖音号过滤
            val localList = (dataCache[currentTab] ?: emptyList<JsonSelectUser>()).filter {
                it.nickname.contains(searchKeyword, true) || it.userUniqueId.contains(searchKeyword, true)
            }
            searchResults.addAll(localList)
            // The adapter gets a snapshot, so later additions to searchResults do not change its
            // list directly.
            adapter.setUsers(CopyOnWriteArrayList(searchResults))
        }

        // If a request for an older keyword is still running, none starts here. onSearchFinished
        // then sees the changed keyword and searches again.
        if (searchHasMore && !isSearchLoading) {
            isSearchLoading = true
            loadingView.visibility = View.VISIBLE
            Thread { runSearchRequest() }.start()
        }
    }

    // 远程搜索，按 cursor 分页
    private fun runSearchRequest() {
        // The keyword is captured so stale replies can be recognised after the user has typed
        // more.
        val keyword = searchKeyword
        val url = "/aweme/v1/discover/search/?keyword=$keyword&cursor=$searchCursor&count=20&type=1"
        val resp = FieldReader.request(url)
        if (resp != null) {
            try {
                val json = AppContext2.gson.fromJson(resp, JsonObject::class.java)
                searchCursor = json[c.t(byteArrayOf(), byteArrayOf())]?.asString ?: json[c.t(byteArrayOf(), byteArrayOf())]?.asString ?: c.t(byteArrayOf(), byteArrayOf())
                // More pages exist only when this field equals 1. A missing field gives 0, which
                // stops search paging.
                searchHasMore = (json[c.t(byteArrayOf(), byteArrayOf())]?.asInt ?: 0) == 1

                val list = json.getAsJsonArray(c.t(byteArrayOf(), byteArrayOf()))
                if (list != null) {
                    val newUsers = mutableListOf<JsonSelectUser>()
                    for (i in 0 until list.size()) {
                        val item = list[i]
                        val userObj = item.asJsonObject
                        // The user object may sit under one of several keys, or be the item
                        // itself. Items that turn out not to be objects are skipped.
                        val finalItem = userObj[c.t(byteArrayOf(), byteArrayOf())] ?: userObj[c.t(byteArrayOf(), byteArrayOf())] ?: userObj[c.t(byteArrayOf(), byteArrayOf())] ?: userObj
                        if (finalItem.isJsonObject) {
                            newUsers.add(mapJsonToUser(finalItem.asJsonObject))
                        }
                    }
                    // Results are applied only if the keyword is unchanged when the posted block
                    // runs.
                    AppContext2.activity().runOnUiThread { if (keyword == searchKeyword) appendSearchResults(newUsers) }
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
        // Always posted, so isSearchLoading clears even after a null response or an exception.
        AppContext2.activity().runOnUiThread { onSearchFinished(keyword) }
    }

    // 输入在请求期间变了时，为新关键词重新搜索
    private fun onSearchFinished(keyword: String) {
        isSearchLoading = false
        loadingView.visibility = View.GONE
        // Example: the user types "ab" while the request for "a" is running. The "a" results were
        // dropped, and this starts a fresh search for "ab" with append false.
        if (keyword != searchKeyword) performSearch()
    }

    private fun appendSearchResults(newUsers: List<JsonSelectUser>) {
        // Guards against the box being cleared between the request and this UI-thread call.
        if (searchKeyword.isNotEmpty()) {
            // 去重后追加
            val existingIds = searchResults.map { it.uid }.toSet()
            val filtered = newUsers.filter { !existingIds.contains(it.uid) }
            filtered.forEach { it.check = selectedUsersMap.containsKey(it.uid) }
            searchResults.addAll(filtered)
            adapter.setUsers(CopyOnWriteArrayList(searchResults))
        }
    }

    // --- Tab 切换逻辑 ---
    private fun onTabClick(type: Int) {
        // Tapping the tab already shown does nothing, so no reload is triggered.
        if (currentTab == type) return
        currentTab = type
        updateTabUI()

        if (currentTab == 2) {
            // Tab 2 shows a snapshot of the selection. The order follows the ConcurrentHashMap,
            // not the order users were picked.
            adapter.setUsers(CopyOnWriteArrayList(selectedUsersMap.values.toList()))
        } else {
            // 有缓存直接展示，否则加载
            val cache = dataCache[currentTab]
            // A missing or empty cache starts a load. loadMore itself ignores the call if that tab
            // is already loading or a search is active.
            if (cache.isNullOrEmpty()) {
                loadMore()
            } else {
                // Unlike the search and selection views, the adapter gets the live cache list
                // itself, and appendLoadedPage later appends to that same list.
                adapter.setUsers(dataCache[currentTab]!!)
            }
        }
    }

    /**
     * The active tab gets a rounded background and bold text, and the others get none. The current
     * tab's list is also pushed to the adapter here, so onTabClick's own setUsers sets it a second
     * time.
     */
    private fun updateTabUI() {
        // In night mode the active background uses a colour resource; otherwise -1, which is
        // opaque white as an ARGB int.
        val activeBg = GradientDrawable().apply { cornerRadius = getDp(6).toFloat(); setColor(if ((AppContext2.resources().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) AppContext2.resources().getColor(2063991594) else -1) }
        followerTab.background = if (currentTab == 0) activeBg else null; followerTab.setTypeface(null, if (currentTab == 0) Typeface.BOLD else Typeface.NORMAL); followerTab.setTextColor(AppContext2.resources().getColor(2063991605))
        followingTab.background = if (currentTab == 1) activeBg else null; followingTab.setTypeface(null, if (currentTab == 1) Typeface.BOLD else Typeface.NORMAL); followingTab.setTextColor(AppContext2.resources().getColor(2063991605))
        selectedTab.background = if (currentTab == 2) activeBg else null; selectedTab.setTypeface(null, if (currentTab == 2) Typeface.BOLD else Typeface.NORMAL); selectedTab.setTextColor(AppContext2.resources().getColor(2063991605))
        if (currentTab == 2) { adapter.setUsers(CopyOnWriteArrayList(selectedUsersMap.values.toList())) } else {
            val list = dataCache[currentTab]
            adapter.setUsers(list ?: CopyOnWriteArrayList())
        }
    }

    /**
     * Lists of users loaded per tab, keyed by tab index and filled only by appendLoadedPage.
     */
    private val dataCache = ConcurrentHashMap<Int, CopyOnWriteArrayList<JsonSelectUser>>()
    private val cursors = ConcurrentHashMap<Int, String>()
    /**
     * Next server offset per tab; a missing key means start at 0.
     */
    private val offsets = ConcurrentHashMap<Int, Int>()
    private val hasMoreStates = ConcurrentHashMap<Int, Boolean>()
    /**
     * Reset whenever a new keyword starts, and replaced by the cursor each search response
     * returns.
     */
    private var searchCursor: String = c.t(byteArrayOf(), byteArrayOf())
    /**
     * Public because the scroll listener reads it to decide whether to request another search
     * page.
     */
    var searchHasMore = true

    // Tab 按钮
    private fun createTabButton(ctx: Context, text: String, index: Int): TextView = TextView(ctx).apply {
        // Each button calls onTabClick with its index: 0, 1 or 2.
        this.text = text; textSize = 13f; gravity = Gravity.CENTER
        setTextColor(AndroidViewHelper.resources().getColor(2063991605)); setOnClickListener { onTabClick(index) }
    }

    // 背景 Drawable
    fun createUncheckDrawable(context: Context) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setStroke(getDp(1), AppContext2.resources().getColor(2063990894)); setSize(getDp(22), getDp(22)) }
    /**
     * A filled circle with a white round-capped check stroke layered on top. PathShape treats the
     * path as drawn in a 22dp box and scales it to the drawable's bounds.
     */
    fun createCheckDrawable(context: Context): Drawable {
        val bg = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(AppContext2.resources().getColor(2063991569)); setSize(getDp(22), getDp(22)) }
        val path = Path().apply { moveTo(c.A(6.5f), c.A(11.5f)); lineTo(c.A(10f), c.A(15f)); lineTo(c.A(15.5f), c.A(9f)) }
        val checkShape = ShapeDrawable(PathShape(path, getDp(22).toFloat(), getDp(22).toFloat())).apply { paint.color = -1; paint.style = Paint.Style.STROKE; paint.strokeWidth = getDp(2).toFloat(); paint.strokeCap = Paint.Cap.ROUND; paint.strokeJoin = Paint.Join.ROUND; paint.isAntiAlias = true }
        return LayerDrawable(arrayOf<Drawable>(bg, checkShape))
    }
    /**
     * A 44dp filled circle.
     */
    fun createPlaceholder(context: Context) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(AppContext2.resources().getColor(2063990822)); setSize(getDp(44), getDp(44)) }

    companion object {
        /** The multi-select confirm button as DialogCallback runs it: the selected users go to onResult. */
        @JvmStatic
        fun confirmSelection(target: DYUserSelectDialog, dialog: DYUserSelectDialog): Any = with(target) {
            // The callback gets a list copy of target's selection. The dialog is then dismissed
            // whether or not onResult is set.
            onResult?.invoke(selectedUsersMap.values.toList())
            dialog.dismiss()
        }
    }
}
