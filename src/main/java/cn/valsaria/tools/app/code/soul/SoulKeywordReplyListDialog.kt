/*
 * Shows the saved keyword auto-reply rules in a list and lets the user add, edit or delete them.
 * The init block reads one config entry and parses it as a JSON list of KeywordReplyRule into
 * rules. It takes the entry from the in-memory config cache first, then from the config store,
 * then falls back to a built-in default. createContent binds that same list to a ListView through
 * KeywordReplyAdapter. Every add, edit or delete changes rules, rewrites the whole list as JSON
 * under the same key through saveRules, and then refreshes the adapter.
 */
package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import app.cache.CacheConstants
import app.cache.CacheStore
import app.home.AppContext2
import app.hook6.UiHelpers
import app.ui.theme.TipView
import cn.valsaria.tools.db.data.Config
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.MessageDialogHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

class SoulKeywordReplyListDialog(context: Context) : BaseUniversalDialog<SoulKeywordReplyListDialog>(context) {
    /**
     * Created only in createContent and null before then, so the refresh calls use ?. and do
     * nothing if the content has not been built yet.
     */
    private var adapter: KeywordReplyAdapter? = null
    /**
     * Colors are looked up in the module's own resources, not in the context passed to the dialog.
     */
    private val mod: Resources = AppContext2.getModuleResources()

    private val gson: Gson = Gson()
    /**
     * The one list the dialog works on: the adapter wraps this same instance, so list positions
     * equal indexes here, and saveRules serializes all of it.
     */
    private val rules = ArrayList<KeywordReplyRule>()

    init {
        setTitle(com.bumptech.glide.c.t(byteArrayOf(48, -72, 109, -43, 28, 59, -74, 111, -65, -75, -125, 68, -46, 24, -8), byteArrayOf()))
        setWidthRatio(0.95f)
        setMaxHeightRatio(0.8f)
        setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(76, 71, 2, -120, -67, -42, 102, -56, 5, -31), byteArrayOf())) { dismiss() }

        // 加载规则
        CacheConstants.gsonLazy
        // Config key for the rule list; saveRules writes under the same key. It is trimmed before
        // use.
        val rawKey = com.bumptech.glide.c.t(byteArrayOf(41, 33, -17, -95, -17, -87, -113, -73, 81, 38, 36, 0, 16, 69, -105, 58, 29, -1, 66, -22, -25, -79), byteArrayOf())
        // Default JSON text used when neither the cache nor the store holds a value; it is also
        // kept if a cached non-String value cannot be converted.
        var fallback: Any = com.bumptech.glide.c.t(byteArrayOf(116, 7, 118, 81, 13, -27, -115, 115, -17, 119, 6, 16, 59, 91, -32, -71, -44, 94, 126), byteArrayOf())
        val key = rawKey.trim()
        val cache = CacheConstants.configCache
        var cached: Any? = cache[key]
        if (cached != null) {
            // A cached value of another type is converted to the requested String type
            if (cached !is String) {
                // The target type is fixed to String, so only the String branch below runs. A
                // cached Int 5 gives raw "5", then fallback and cached both become "5", while the
                // cache entry itself still holds the Int.
                val raw = cached.toString()
                var converted: Any? = null
                try {
                    val targetType: KClass<*> = String::class
                    when (targetType) {
                        Int::class -> converted = when (cached) {
                            is Number -> cached.toInt()
                            is Boolean -> if (cached) 1 else 0
                            else -> raw.toDoubleOrNull()?.toInt() ?: raw.toIntOrNull()
                        }
                        Long::class -> converted = when (cached) {
                            is Number -> cached.toLong()
                            is Boolean -> if (cached) 1L else 0L
                            else -> raw.toDoubleOrNull()?.toLong() ?: raw.toLongOrNull()
                        }
                        Double::class -> converted = when (cached) {
                            is Number -> cached.toDouble()
                            is Boolean -> if (cached) 1.0 else 0.0
                            else -> raw.toDoubleOrNull()
                        }
                        Float::class -> converted = when (cached) {
                            is Number -> cached.toFloat()
                            is Boolean -> if (cached) 1.0f else 0.0f
                            else -> raw.toFloatOrNull()
                        }
                        Boolean::class -> converted = when (cached) {
                            is Boolean -> cached
                            is Number -> cached.toInt() != 0
                            is String -> {
                                var flag = true
                                if (raw != com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
                                    flag = raw.toBooleanStrictOrNull() ?: raw.toBoolean()
                                }
                                flag
                            }
                            else -> null
                        }
                        String::class -> converted = raw
                    }
                    fallback = (converted ?: fallback) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                cached = fallback
            }
        } else {
            // On a cache miss the store is asked; a missing config or null value keeps the
            // default, and the chosen value is put into the cache so later opens skip the store.
            val config: Config? = CacheStore.findConfig(key)
            val stored: Any? = config?.value
            if (stored != null) {
                fallback = stored
            }
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            cache[key] = fallback
            cached = fallback
        }
        // A JSON error while parsing is printed and leaves rules empty, so the dialog still opens,
        // just with no rules.
        val rulesJson = cached as String
        try {
            // The TypeToken subclass keeps the generic List<KeywordReplyRule> type at runtime, so
            // Gson builds rule objects instead of plain maps.
            val type = object : TypeToken<List<KeywordReplyRule>>() {}.type
            val list = gson.fromJson<List<KeywordReplyRule>>(rulesJson, type)
            rules.addAll(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createContent(ctx: Context, container: ViewGroup): View {
        val root = c3.h.i(ctx, LinearLayout.VERTICAL)

        // ── 添加新规则按钮 ──
        val addBtn = TextView(ctx)
        UiHelpers.setDecodedTextAndSize(byteArrayOf(26, 84, 106, 77, -106, -56, 116, 10, -116, -77, -3, -66), byteArrayOf(), addBtn, 15f)
        addBtn.setTextColor(mod.getColor(2063991569))
        addBtn.gravity = Gravity.CENTER
        addBtn.setPadding(0, dp(12), 0, dp(12))
        addBtn.background = ColorDrawable(Color.TRANSPARENT)
        addBtn.setOnClickListener {
            // A rule returned by the edit dialog is appended, saved and then shown, in that order,
            // so storage and list match after each add.
            SoulKeywordReplyRuleEditDialog(ctx) { rule ->
                rules.add(rule)
                saveRules()
                adapter?.notifyDataSetChanged()
            }.show()
        }
        root.addView(addBtn)

        // 分割线
        val divider = View(ctx)
        divider.setBackgroundColor(mod.getColor(2063990894))
        // -1 is MATCH_PARENT, so the divider spans the full width and is 1dp tall.
        divider.layoutParams = LinearLayout.LayoutParams(-1, dp(1))
        root.addView(divider)

        // ── 规则列表 ──
        val listView = ListView(ctx)
        listView.setDivider(ColorDrawable(mod.getColor(2063990894)))
        // The list divider is half a dp, never below one pixel: density 1.5 gives 0.75, truncated
        // to 0 and raised to 1; density 3 gives 1.
        val dh = (ctx.resources.displayMetrics.density * 0.5f).toInt()
        listView.dividerHeight = if (dh < 1) 1 else dh
        listView.setSelector(ColorDrawable(Color.TRANSPARENT))
        listView.overScrollMode = View.OVER_SCROLL_NEVER

        adapter = KeywordReplyAdapter(ctx, rules)
        listView.adapter = adapter

        // Positions map straight to rules indexes because the adapter wraps rules and no header
        // views are added; the edited rule replaces the old one at the same index.
        listView.setOnItemClickListener { _, _, position, _ ->
            val rule = rules[position]
            SoulKeywordReplyRuleEditDialog(ctx, rule) { updated ->
                rules[position] = updated
                saveRules()
                adapter?.notifyDataSetChanged()
            }.show()
        }

        // A long press asks for confirmation first; position is captured now and removed only in
        // the positive callback.
        listView.setOnItemLongClickListener { _, _, position, _ ->
            MessageDialogHelper.showMessageDialog(ctx, 
                title = com.bumptech.glide.c.t(byteArrayOf(-70, -72, -65, 57, -32, -52), byteArrayOf()),
                message = com.bumptech.glide.c.t(byteArrayOf(-19, -126, 25, -41, 53, -106, 80, 106, 36, -71, -48, 64, 93, -35, 11, -59, 57, -87, -61, -44, -3, -82, -117, -63, 16, -111, 46, -56, 29, 38, 65, 14, 16, -79, 16, 88, 81, -92, 119, -71, 64, 69, 111), byteArrayOf()),
                positiveText = com.bumptech.glide.c.t(byteArrayOf(117, -128, 7, 41, -11), byteArrayOf()),
                negativeText = com.bumptech.glide.c.t(byteArrayOf(10, 33, 107, -30, 91, 52), byteArrayOf()),
                positiveCallback = { removeRule(position) }
            )
            // Returning true consumes the long press, so the item click does not fire as well.
            true
        }

        // Zero height with weight 1 lets the list take the space left under the button and
        // divider.
        root.addView(listView, LinearLayout.LayoutParams(-1, 0, 1f))

        return root
    }

    /**
     * The ListView scrolls by itself, and its weighted height needs a bounded parent rather than
     * an outer scroll view.
     */
    override fun isWrapInScrollView(): Boolean = false

    private fun dp(dp: Int): Int {
        // Converts dp to pixels with the current density and truncates, e.g. 12dp at density 2.75
        // is 33px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    /**
     * Serializes the current rules to JSON and stores the text under the key read in init; every
     * change calls this, so storage always holds the full list.
     */
    private fun saveRules() {
        CacheConstants.gsonLazy
        val key = com.bumptech.glide.c.t(byteArrayOf(41, 33, -17, -95, -17, -87, -113, -73, 81, 38, 36, 0, 16, 69, -105, 58, 29, -1, 66, -22, -25, -79), byteArrayOf())
        CacheStore.putConfig(gson.toJson(rules), key)
    }

    private fun removeRule(position: Int) {
        // The steps run in the same order as add and edit: remove, save, refresh. The tip is shown
        // last.
        rules.removeAt(position)
        saveRules()
        adapter?.notifyDataSetChanged()
        TipView.holder.show(com.bumptech.glide.c.t(byteArrayOf(107, 90, -87, -30, -52, 36, -51, -79, 45, 95, -73, 106, -59, -6, -5, -92, 4, -95, -120, -61, -24, -100, 63, 58, 89, 5, -24, 116, -49, -107), byteArrayOf()))
    }
}
