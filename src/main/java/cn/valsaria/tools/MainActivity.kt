/*
 * Runs the home screen. onCreate inflates the binding, inserts a RecyclerView in front of the
 * empty placeholder, and fills it with announcements loaded in lifecycleScope and filtered through
 * CacheStore. A four-tab bar tints the selected tab and animates its indicator dot, while taps are
 * routed to ViewClickHandler, HomeAnnouncementHandler or MainCallback by an integer code. A cached
 * login user with a stored expiry time decides whether the membership entry is shown, and
 * readConfig with convertConfigValue returns typed config values from an in-memory map backed by
 * CacheStore. Deep-link intents from onCreate and onNewIntent are dispatched by URI host to
 * handlers in DeepLinkRegistry.
 */
package cn.valsaria.tools

import android.app.ActivityManager
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.home.LoadDeviceListJob
import app.home.LoadInviteJob
import app.home.LoadSignJob
import app.home.UserInfoQueryCoroutine
import coroutines.CoroutineLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.AnnouncementAdapter as AppListAdapter

import databinding.MainBinding

import cn.valsaria.tools.ai.AiModule
import cn.valsaria.tools.app.code.soul.SystemBars
import cn.valsaria.tools.app.code.soul.UpdateChecker
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement
import cn.valsaria.tools.dialog.type.IconListDialog
import cn.valsaria.tools.dialog.type.LoadingDialog
import cn.valsaria.tools.dialog.type.LoginDialog
import cn.valsaria.tools.json.home.JsonHomeLoginUser

import com.bumptech.glide.c
import com.bumptech.glide.d_2

import app.home.AppContext2
import app.home.TabConfig as TabViews

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.cache.CacheStore
import app.home.HomeAnnouncementHandler
import app.home.loadAnnouncements
import app.home.MainCallback
import app.home.ViewClickHandler
import app.cache.TtlCache

import support.DeepLinkRegistry
import app.ui.theme.Logger
import app.ui.theme.StorageHelper
import app.ui.theme.TipView

import kotlin.reflect.KClass

/**
 * Apart from its views and the announcement list, the state this screen reads and writes lives in
 * shared objects such as CacheStore and TtlCache, so changes made here are visible outside the
 * activity.
 */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Kept in the companion so it is shared across instances; checkState stores the inverse of
         * its argument, so checkState(true) in onCreate leaves it false.
         */
        @JvmField var busy = false
    }

    /**
     * Assigned in onCreate before any view access; refreshAppList, updateMembershipVisibility and
     * updateTabSelection all read it and would throw if called earlier.
     */
    private lateinit var binding: MainBinding

    /**
     * Built in code instead of coming from the layout, and inserted at the placeholder's position;
     * refreshAppList reads it, so it must not run before onCreate assigns it.
     */
    lateinit var recycler: RecyclerView
    @JvmField var callbackRegistry: app.ui.theme.EnvInfo? = null
    /**
     * Created on first access; onCreate wires its callbacks, and refreshAppList replaces its items
     * with the filtered list.
     */
    val appAdapter by lazy { AppListAdapter() }

    /**
     * Starts empty and is replaced only when loadAnnouncements returns non-null, so a failed load
     * keeps the previous list.
     */
    var announcements: List<JsonHomeAnnouncement.AppItem> = emptyList()

    /**
     * Posts the refresh through runOnUiThread, so it may be called from any thread.
     */
    private fun checkState(f: Boolean) {
        busy = !f
        runOnUiThread { refreshAppList() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        SystemBars.setup(window, true)

        // Runs before updateTabSelection and showUserMenu, which read colors through
        // AppContext2.context().
        AppContext2.attach(this)

        AiModule.INSTANCE.init()

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handles a deep link in the launching intent; links sent to a running instance arrive
        // through onNewIntent.
        handleDeepLink(intent)


        c.U(binding.titleBackground, R.drawable.bg_main_title_bar)

        // ★ 替换占位 View 为动态 RecyclerView
        recycler =
            RecyclerView(this).apply {
                id = View.generateViewId()
                layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
                        weight = 1f; bottomMargin = c.B(15)
                    }
                // Nested scrolling is off and there is no overscroll effect, so the list scrolls
                // by itself and does not pass scrolling to a parent.
                isNestedScrollingEnabled = false; overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
        (binding.emptyPlaceholder.parent as ViewGroup).let { p -> p.addView(recycler, p.indexOfChild(binding.emptyPlaceholder)) }
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = appAdapter
        appAdapter.apply {
            // Both handlers share one class and are told apart only by the integer argument, so
            // these codes must match what HomeAnnouncementHandler expects.
            onAppClick = HomeAnnouncementHandler(this@MainActivity, 0)
            onMoreClick = HomeAnnouncementHandler(this@MainActivity, 1)
            listener = MainCallback(this@MainActivity, 0)
        }

        // Shows the empty placeholder right away. The list is still empty here, so refreshAppList
        // takes its second branch.
        checkState(true)
        runOnUiThread { refreshAppList() }
        // lifecycleScope runs on the main dispatcher, so refreshAppList can touch views directly
        // after loading, and the coroutine is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            loadAnnouncements()?.let { announcements = it }
            refreshAppList()
        }

        // 加载用户信息
        updateMembershipVisibility()
        // This is only non-empty if the coroutine above finished without suspending. Otherwise
        // that coroutine does the refresh itself.
        if (announcements.isNotEmpty()) {
            refreshAppList()
        }

        // Switches to IO only to post back to the UI thread, so the membership check runs again
        // after onCreate returns.
        lifecycleScope.launch(Dispatchers.IO) {
            runOnUiThread { updateMembershipVisibility() }
        }

        // Tab
        updateTabSelection(binding.homeTab.id)
        // Codes are shared across views: membershipEntry and fourthTab both pass 5, so they
        // trigger the same ViewClickHandler action.
        binding.homeTab.setOnClickListener(ViewClickHandler(this, 4))
        binding.thirdTab.setOnClickListener(ViewClickHandler(this, 2))
        binding.membershipEntry.setOnClickListener(ViewClickHandler(this, 5))
        binding.aiEntry.setOnClickListener {
            // The target is named by a string, so a renamed activity class only fails at runtime,
            // when startActivity cannot resolve it.
            startActivity(Intent().setClassName(this, "cn.valsaria.tools.ai.page.AiMainActivity"))
        }
        binding.secondTab.setOnClickListener(ViewClickHandler(this, 1))
        binding.fourthTab.setOnClickListener(ViewClickHandler(this, 5))
        binding.musicEntry.setOnClickListener {
            startActivity(Intent().setClassName(this, "cn.valsaria.tools.ai.page.AiMusicActivity"))
        }

        binding.titleText.setOnClickListener(ViewClickHandler(this, 0))
        // Returning true consumes the long press, so it does nothing and does not also fire the
        // click listener.
        binding.titleText.setOnLongClickListener { true }
        // Posting defers another membership check until the root view is attached and laid out.
        binding.root.post { updateMembershipVisibility() }
        c.e =
            d_2.r(this, c.t(byteArrayOf(), byteArrayOf())).versionName.toString()
        val selfPackage = c.t(byteArrayOf(), byteArrayOf())
        // Stored as a Long: longVersionCode on API 28 and later, and before that the deprecated
        // int versionCode widened to Long.
        c.h_2 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                d_2.r(this, selfPackage)
                    .longVersionCode
            } else {
                @Suppress("DEPRECATION")
                d_2.r(this, selfPackage)
                    .versionCode.toLong()
            }
        // Runs after the version fields above have been assigned.
        UpdateChecker.check(this, false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result that reaches this activity is passed on with all three values; nothing is
        // filtered here.
        c.M(this, requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When an existing instance is reused, onCreate does not run again, so without this
        // override a new deep link would be ignored.
        handleDeepLink(intent)
    }

    override fun onResume() {
        // Rechecks on every return to the foreground, so an expiry or logout that happened
        // meanwhile updates the membership entry.
        super.onResume(); updateMembershipVisibility()
    }

    /**
     * An empty key returns before any loading dialog is shown.
     */
    fun submitKey(cardKey: String) {
        if (cardKey.isEmpty()) return; LoadingDialog.show(c.t(byteArrayOf(), byteArrayOf())); lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    // ============================================================
    // 刷新应用列表
    // ============================================================
    fun refreshAppList() {
        // Items whose pre value CacheStore reports as listed are dropped. With 5 announcements of
        // which 2 are listed, show holds 3 and the count text is built from 3.
        val show = announcements.filter { !CacheStore.isListed(it.pre, c.t(byteArrayOf(), byteArrayOf())) }
        // 有数据但没有可显示服务 → 显示提示
        if (show.isEmpty() && announcements.isNotEmpty()) {
            recycler.visibility = View.GONE; binding.emptyPlaceholder.visibility = View.VISIBLE
            binding.appCountText.text =
                c.t(byteArrayOf(), byteArrayOf())
        } else if (announcements.isEmpty()) {
            recycler.visibility = View.GONE; binding.emptyPlaceholder.visibility = View.VISIBLE
            binding.appCountText.text = c.t(byteArrayOf(), byteArrayOf())
        } else {
            recycler.visibility = View.VISIBLE; binding.emptyPlaceholder.visibility = View.GONE
            binding.appCountText.text = c3.h.l(show.size, "")
            with(appAdapter) {
                // items is replaced as a whole with no diff, so notifyDataSetChanged rebinds every
                // row.
                items = show; notifyDataSetChanged()
            }
        }
    }

    fun handleDeepLink(intent: Intent) {
        val qqOpen = c.t(byteArrayOf(), byteArrayOf())
        // Reassigned on every call, replacing any handler stored earlier under the same key.
        DeepLinkRegistry.handlers[qqOpen] = { _ ->
        }
        // Intents without a data URI or host are ignored.
        val u = intent.data ?: return
        val host = u.host ?: return
        val params = mutableMapOf<String, String>()
        // getQueryParameter returns the first value for a name, so for ?a=1&a=2 params holds a=1.
        u.queryParameterNames.forEach { name ->
            u.getQueryParameter(
                name
            )?.let { params[name] = it }
        }
        val handler = DeepLinkRegistry.handlers[host]
        // An unknown host is only logged, with the host in the message.
        if (handler != null) handler(params)
        else Log.d(
            c.t(byteArrayOf(), byteArrayOf()),
            "" + host
        )
    }

    // ============================================================
    // 打开 App（两种模式）
    // ============================================================
    fun openApp(item: JsonHomeAnnouncement.AppItem, isLaunch: Boolean) {
        // An entry missing from StorageHelper and an entry with a null package name both give an
        // empty string and end at the toast below.
        val pkg = StorageHelper.getEntryF(item.pre)?.packageName ?: ""
        if (pkg.isEmpty()) {
            Toast.makeText(this, c.t(byteArrayOf(), byteArrayOf()), Toast.LENGTH_SHORT).show()
            return
        }
        try {
            if (isLaunch) {
                // 启动模式：打开目标应用
                lifecycleScope.launch(Dispatchers.IO) {
                    // If the package has no launcher activity, getLaunchIntentForPackage returns
                    // null and nothing starts.
                    packageManager.getLaunchIntentForPackage(pkg)?.let { startActivity(it) }
                }
            } else {
                // 检查是否安装，结束后台进程后延迟重新打开
                val pm = packageManager
                try {
                    // Throws when the package is not installed, which jumps to the inner catch and
                    // its error tip.
                    pm.getPackageInfo(pkg, 0)
                    // 已安装，打杀后台进程
                    val am = getSystemService(c.t(byteArrayOf(), byteArrayOf())) as ActivityManager
                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                    // only affects processes that are not in the foreground.
                    am.killBackgroundProcesses(pkg)
                    // The relaunch is posted 500 ms later on the main looper, so it comes after
                    // the kill request instead of in the same step.
                    Handler(Looper.getMainLooper()).postDelayed({
                        pm.getLaunchIntentForPackage(pkg)?.let { startActivity(it) }
                    }, 500L)
                } catch (e: Exception) {
                    TipView.instance.error("${item.name} 未安装或无法访问")
                }
            }
        } catch (e: Exception) {
            // Catches what the branches above throw synchronously and shows the exception message.
            // Exceptions inside the IO coroutine are not caught here.
            e.printStackTrace(); Toast.makeText(this, "${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    // ============================================================
    // 用户菜单
    // ============================================================
    fun showUserMenu(user: JsonHomeLoginUser) {
        // Only the logout row gets a custom color.
        val logoutColor = AppContext2.context().getColor(R.color.word_red)
        (IconListDialog(this).setTitleText("${user.nick ?: user.user}") as IconListDialog)
            .addItem(2064122072, c.t(byteArrayOf(), byteArrayOf()))
            .addItem(
                R.drawable.ic_diamond, "${user.level_name ?: c.t(byteArrayOf(), byteArrayOf())})",
            )
            .addItem(R.drawable.ic_key, c.t(byteArrayOf(), byteArrayOf()))
            .addItem(R.drawable.ic_cart, c.t(byteArrayOf(), byteArrayOf()))
            .addItem(R.drawable.ic_user, c.t(byteArrayOf(), byteArrayOf()))
            .addItem(2064122074, c.t(byteArrayOf(), byteArrayOf()))
            .addItem(R.drawable.ic_logout, c.t(byteArrayOf(), byteArrayOf()), logoutColor)
            .setOnItemClickListener { _, _, i ->
                if (i == 0) CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, UserInfoQueryCoroutine(user.token, this, null), 2)
                // Positions follow the order of the addItem calls, 0 to 6, with 6 being the red
                // logout row; positions 2 and 3 have no branch. Each job gets the user's token and
                // this activity and runs on IO.
                if (i == 1) CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, LoadSignJob(user.token, this, null), 2)
                if (i == 4) CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, LoadInviteJob(user.token, this, null), 2)
                if (i == 5) CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, LoadDeviceListJob(user.token, this, null), 2)
                if (i == 6) {
                    // Logout only drops the cached login entry and re-evaluates the membership
                    // entry.
                    TtlCache.remove(c3.h.r(byteArrayOf(), byteArrayOf()))
                    updateMembershipVisibility()
                }
            }.show()
    }

    // ============================================================
    // 登录弹窗（复用 LoginDialog）
    // ============================================================
    fun showLoginDialog() {
        // Both reads go through readConfig, so the values stay in CacheStore.cache after the first
        // read, and a missing entry yields an empty string.
        val savedUser = readConfig(c3.h.r(byteArrayOf(), byteArrayOf()), "")
        val savedPwd = readConfig(c3.h.r(byteArrayOf(), byteArrayOf()), "")
        // The login action goes to MainCallback with code 1; the same class with code 0 is the
        // adapter listener.
        LoginDialog(this).setPreFill(savedUser, savedPwd)
            .setOnLoginActionListener { user, pass -> MainCallback(this, 1).invoke(user, pass)
            }.show()
    }

    // ============================================================
    // 会员入口：缓存中的登录用户已是有效会员时隐藏
    // ============================================================
    fun updateMembershipVisibility() {
        val key = c3.h.r(byteArrayOf(), byteArrayOf())
        // readConfig returns -1 when no expiry is stored, and that case counts as no cached user.
        val expiresAt = readConfig(c3.h.o(key, "_cache_ttl_at").trim(), -1L)
        val cachedUser: JsonHomeLoginUser? =
            if (expiresAt != -1L) {
                // An expired entry is removed so that later reads also find no user; for example,
                // expiresAt 1000 and a current time of 1001 gives null.
                if (System.currentTimeMillis() > expiresAt) {
                    TtlCache.remove(key)
                    null
                } else {
                    try {
                        val config = CacheStore.get(key)
                        if (config != null) {
                            TtlCache.gson.fromJson(config.value, JsonHomeLoginUser::class.java)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        // An unreadable value is logged and treated as no user, so the membership
                        // entry stays visible.
                        Logger.error("CacheConfig read error for key: $key", e)
                        null
                    }
                }
            } else {
                null
            }
        // The entry is hidden only for a cached, unexpired user whose hasActiveMembership is true;
        // every other case shows it.
        val hide = cachedUser != null && cachedUser.hasActiveMembership
        binding.membershipEntry.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /** 更新 Tab 选中状态 */
    fun updateTabSelection(selectedId: Int) {
        val activeColor = AppContext2.context().getColor(R.color.theme_blue)
        val inactiveColor = AppContext2.context().getColor(R.color.word_gray)

        val firstId = binding.homeTab.id
        val secondId = binding.secondTab.id
        val thirdId = binding.thirdTab.id
        val fourthId = binding.fourthTab.id

        // 4 个 Tab
        val all = listOf(
            TabViews(binding.homeTabIcon, binding.homeTabLabel, binding.homeTabIndicator, firstId),
            TabViews(binding.secondTabIcon, binding.secondTabLabel, binding.secondTabIndicator, secondId),
            TabViews(binding.thirdTabIcon, binding.thirdTabLabel, binding.thirdTabIndicator, thirdId),
            TabViews(binding.fourthTabIcon, binding.fourthTabLabel, binding.fourthTabIndicator, fourthId),
        )

        for (t in all) {
            // Tabs are matched by view id; an id that matches no tab leaves all four inactive.
            val active = t.buttonId == selectedId
            val color = if (active) activeColor else inactiveColor
            t.icon.imageTintList = ColorStateList.valueOf(color)
            t.label.setTextColor(color)
            val dot = t.dot
            if (active) {
                dot.visibility = View.VISIBLE
                // The dot is reset to zero size and alpha before animating, so it grows from
                // nothing even if it was already selected.
                dot.alpha = 0f; dot.scaleX = 0f; dot.scaleY = 0f
                dot.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start()
            } else {
                // Inactive dots fade out and end INVISIBLE, not GONE, so the tab keeps its layout
                // size.
                dot.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(150)
                    .withEndAction { dot.visibility = View.INVISIBLE }.start()
            }
        }
    }

    // 读取配置：先查内存缓存（类型不符时转换），否则从数据库读取、转换并写入缓存
    private inline fun <reified T : Any> readConfig(key: String, default: T): T {
        // A cache hit skips the database. A miss stores the result, including the default, so the
        // database is not queried again for that key while the entry stays cached.
        val cache = CacheStore.cache
        val cached = cache[key]
        if (cached != null) {
            // Reified T makes this runtime check possible; a cached Long requested as Long is
            // returned as it is.
            if (cached is T) return cached
            // A cached value of another type is converted but not written back, so the conversion
            // repeats on every call.
            return try {
                (convertConfigValue(cached, T::class) ?: default) as T
            } catch (e: Exception) {
                e.printStackTrace()
                default
            }
        }
        var result = default
        val value = CacheStore.get(key)?.value
        if (value != null) {
            try {
                // If conversion throws, result stays at the default, which is then cached like a
                // real value.
                result = (convertConfigValue(value, T::class) ?: default) as T
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cache[key] = result
        return result
    }

    /**
     * Parsing goes through toString, so a raw value of any type can be converted; an unsupported
     * target type gives null, which readConfig replaces with its default.
     */
    private fun convertConfigValue(raw: Any, type: KClass<*>): Any? {
        val text = raw.toString()
        return when (type) {
            // A double parse is tried first, so "3.9" becomes 3 by truncation and "12" becomes 12.
            Int::class -> when (raw) {
                is Number -> raw.toInt()
                is Boolean -> if (raw) 1 else 0
                else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
            }
            // The double parse also accepts exponents: "1e3" becomes 1000.
            Long::class -> when (raw) {
                is Number -> raw.toLong()
                is Boolean -> if (raw) 1L else 0L
                else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
            }
            Double::class -> when (raw) {
                is Number -> raw.toDouble()
                is Boolean -> if (raw) 1.0 else 0.0
                else -> text.toDoubleOrNull()
            }
            Float::class -> when (raw) {
                is Number -> raw.toFloat()
                is Boolean -> if (raw) 1.0f else 0.0f
                else -> text.toFloatOrNull()
            }
            // A Number counts as true only if it is nonzero after toInt, so 0.5 gives false. Other
            // strings get the strict parse first, then toBoolean, which ignores case, so "TRUE"
            // gives true and "yes" gives false.
            Boolean::class -> when (raw) {
                is Boolean -> raw
                is Number -> raw.toInt() != 0
                is String ->
                    if (text == c.t(byteArrayOf(), byteArrayOf())) true
                    else text.toBooleanStrictOrNull() ?: text.toBoolean()
                else -> null
            }
            // Any raw value becomes its toString form when the target is String.
            String::class -> text
            else -> null
        }
    }

}
