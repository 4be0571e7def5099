package cn.valsaria.tools.app.code.wechat

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.dexcache.DexQueryCache
import app.core.HookContext
import app.text.HookChain
import hook.HookModule
import hook.MatchType
import hook.MethodQuery
import hook.ResultMode
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.reflect.KClass
import org.luckypray.dexkit.query.matchers.ClassMatcher
import org.luckypray.dexkit.query.matchers.FieldMatcher
import org.luckypray.dexkit.query.matchers.MethodMatcher
import org.luckypray.dexkit.result.ClassData
import org.luckypray.dexkit.result.FieldData
import org.luckypray.dexkit.result.MethodData
import finder.MethodFinder
import app.cache.CacheStore
import app.cache.CacheConstants
import tasks.TimeLabelScheduler
import app.core.TimeFormatter
import app.ui.theme.Logger
import collections.CollectionUtils

object TextStyler : HookModule(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {

    @JvmField
    val threadLocal = ThreadLocal<MessageViewData>()
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var cachedValue: Any? = null

    @JvmField
    var pendingKey: String = ""

    override fun onHook(hookContext: HookContext) {
        val stringParamOwner = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        if (stringParamOwner != null) {
            val finder = MethodFinder(27, stringParamOwner)
            val query = MethodQuery(1)
            query.matchType(MatchType.EXACT)
            query.target = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            query.addParamType(String::class)
            query.returnClass = Void.TYPE
            val method = finder.find(query).firstOrNull() as Method?
            val mode = ResultMode.DIRECT
            try {
                val chain = HookChain(CollectionUtils.of(method), mode)
                chain.beforeHook = RestoreAction(4)
                chain.execute()
            } catch (e: Throwable) {
                Log.e(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }

        val stringsMatcher = MethodMatcher()
            .declaredClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        DexQueryCache.find(MethodData::class.java, stringsMatcher.usingStrings(*emptyArray<String>()), RestoreAction(8))

        val classMatcher = ClassMatcher()
        val listHolderClass = DexQueryCache.find(ClassData::class.java, classMatcher.usingStrings(*emptyArray<String>()), null) as ClassData?

        val typedParamOwner = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        if (typedParamOwner != null) {
            val finder = MethodFinder(27, typedParamOwner)
            val query = MethodQuery(1)
            query.matchType(MatchType.EXACT)
            query.target = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            query.addParamTypeName(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            query.returnClass = Void.TYPE
            val method = finder.find(query).firstOrNull() as Method?
            val mode = ResultMode.DIRECT
            try {
                val chain = HookChain(CollectionUtils.of(method), mode)
                chain.afterHook = RestoreAction(9)
                chain.execute()
            } catch (e: Throwable) {
                Log.e(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }

        val listField: FieldData? = try {
            if (listHolderClass != null) {
                DexQueryCache.find(
                    FieldData::class.java,
                    FieldMatcher().declaredClass(listHolderClass.name).type(List::class.java),
                    null
                ) as FieldData?
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.e("" + e)
            null
        }

        val staticMatcher = MethodMatcher()
            .declaredClass(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            .modifiers(Modifier.STATIC)
            .paramTypes(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        val invokeMatcher = MethodMatcher()
        invokeMatcher.name = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        staticMatcher.addInvoke(invokeMatcher)
        val staticMethod = DexQueryCache.find(MethodData::class.java, staticMatcher, null) as MethodData?
        val viewFieldRef = util.MutableHolder(0)
        if (staticMethod != null) {
            val fieldMatcher = FieldMatcher()
            val returnType = staticMethod.returnType
            viewFieldRef.value = DexQueryCache.find(
                FieldData::class.java,
                fieldMatcher.declaredClass(returnType!!.name).type(View::class.java),
                null
            )
        }

        val noParamOwner = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        if (noParamOwner != null) {
            val finder = MethodFinder(27, noParamOwner)
            val query = MethodQuery(1)
            query.matchType(MatchType.EXACT)
            query.target = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            query.returnClass = Void.TYPE
            val method = finder.find(query).firstOrNull() as Method?
            val mode = ResultMode.DIRECT
            try {
                val chain = HookChain(CollectionUtils.of(method), mode)
                chain.afterHook = RestoreAction(10)
                chain.execute()
            } catch (e: Throwable) {
                Log.e(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), e)
            }
        }

        val eqStringsMatcher = MethodMatcher()
        DexQueryCache.find(
            MethodData::class.java,
            eqStringsMatcher.usingEqStrings(*emptyArray<String>()),
            LuckyMoneyHook(listHolderClass, viewFieldRef, listField)
        )
    }

    @JvmStatic
    fun applyBackground(view: TextView, cnt: Boolean) {
        val bgKey = if (cnt) {
            c3.h.r(byteArrayOf(), byteArrayOf())
        } else {
            c3.h.r(byteArrayOf(), byteArrayOf())
        }
        // 读取配置值：缓存中类型不符时按目标类型转换，未缓存时从数据库读取并写入缓存
        var textBg = ""
        var bgRaw: Any? = CacheStore.cache()[bgKey]
        if (bgRaw != null) {
            if (bgRaw !is String) {
                val text = bgRaw.toString()
                try {
                    val type: KClass<*> = String::class
                    val converted: Any? = when (type) {
                        Int::class -> when (bgRaw) {
                            is Number -> bgRaw.toInt()
                            is Boolean -> if (bgRaw) 1 else 0
                            else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                        }
                        Long::class -> when (bgRaw) {
                            is Number -> bgRaw.toLong()
                            is Boolean -> if (bgRaw) 1L else 0L
                            else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                        }
                        Double::class -> when (bgRaw) {
                            is Number -> bgRaw.toDouble()
                            is Boolean -> if (bgRaw) 1.0 else 0.0
                            else -> text.toDoubleOrNull()
                        }
                        Float::class -> when (bgRaw) {
                            is Number -> bgRaw.toFloat()
                            is Boolean -> if (bgRaw) 1.0f else 0.0f
                            else -> text.toFloatOrNull()
                        }
                        Boolean::class -> when (bgRaw) {
                            is Boolean -> bgRaw
                            is Number -> bgRaw.toInt() != 0
                            is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                            else -> null
                        }
                        String::class -> text
                        else -> null
                    }
                    textBg = (converted ?: "") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                bgRaw = textBg
            }
        } else {
            val value = CacheStore.getConfig(bgKey)?.value
            if (value != null) {
                textBg = value
            }
            val store = CacheStore.cache()
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            store[bgKey] = textBg
            bgRaw = textBg
        }
        val colorInt2 = parseColor((bgRaw as String).trim())
        if (colorInt2 != null) {
            val radiusKey = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
            var textBgR = 0.0f
            var radiusRaw: Any? = CacheStore.cache()[radiusKey]
            if (radiusRaw != null) {
                if (radiusRaw !is Float) {
                    val text = radiusRaw.toString()
                    try {
                        val type: KClass<*> = Float::class
                        val converted: Any? = when (type) {
                            Int::class -> when (radiusRaw) {
                                is Number -> radiusRaw.toInt()
                                is Boolean -> if (radiusRaw) 1 else 0
                                else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                            }
                            Long::class -> when (radiusRaw) {
                                is Number -> radiusRaw.toLong()
                                is Boolean -> if (radiusRaw) 1L else 0L
                                else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                            }
                            Double::class -> when (radiusRaw) {
                                is Number -> radiusRaw.toDouble()
                                is Boolean -> if (radiusRaw) 1.0 else 0.0
                                else -> text.toDoubleOrNull()
                            }
                            Float::class -> when (radiusRaw) {
                                is Number -> radiusRaw.toFloat()
                                is Boolean -> if (radiusRaw) 1.0f else 0.0f
                                else -> text.toFloatOrNull()
                            }
                            Boolean::class -> when (radiusRaw) {
                                is Boolean -> radiusRaw
                                is Number -> radiusRaw.toInt() != 0
                                is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                    (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                                else -> null
                            }
                            String::class -> text
                            else -> null
                        }
                        textBgR = (converted ?: textBgR) as Float
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    radiusRaw = textBgR
                }
            } else {
                val value = CacheStore.getConfig(radiusKey)?.value
                if (value != null) {
                    try {
                        val type: KClass<*> = Float::class
                        val converted: Any? = when (type) {
                            Int::class -> value.toDoubleOrNull()?.toInt() ?: value.toIntOrNull()
                            Long::class -> value.toDoubleOrNull()?.toLong() ?: value.toLongOrNull()
                            Double::class -> value.toDoubleOrNull()
                            Float::class -> value.toFloatOrNull()
                            Boolean::class -> value == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (value.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(value))
                            String::class -> value
                            else -> null
                        }
                        textBgR = (converted ?: textBgR) as Float
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val store = CacheStore.cache()
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                store[radiusKey] = textBgR
                radiusRaw = textBgR
            }
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(colorInt2)
            shape.cornerRadius = (radiusRaw as Number).toFloat() * view.resources.displayMetrics.density
            view.background = shape
        }
    }

    @JvmStatic
    fun applyTextColor(view: TextView, cnt: Boolean) {
        val colorKey = if (cnt) {
            c3.h.r(byteArrayOf(), byteArrayOf())
        } else {
            c3.h.r(byteArrayOf(), byteArrayOf())
        }
        var colorStr = ""
        val colorStore = CacheConstants.values
        var colorRaw: Any? = colorStore[colorKey]
        if (colorRaw != null) {
            if (colorRaw !is String) {
                val text = colorRaw.toString()
                try {
                    val type: KClass<*> = String::class
                    val converted: Any? = when (type) {
                        Int::class -> when (colorRaw) {
                            is Number -> colorRaw.toInt()
                            is Boolean -> if (colorRaw) 1 else 0
                            else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                        }
                        Long::class -> when (colorRaw) {
                            is Number -> colorRaw.toLong()
                            is Boolean -> if (colorRaw) 1L else 0L
                            else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                        }
                        Double::class -> when (colorRaw) {
                            is Number -> colorRaw.toDouble()
                            is Boolean -> if (colorRaw) 1.0 else 0.0
                            else -> text.toDoubleOrNull()
                        }
                        Float::class -> when (colorRaw) {
                            is Number -> colorRaw.toFloat()
                            is Boolean -> if (colorRaw) 1.0f else 0.0f
                            else -> text.toFloatOrNull()
                        }
                        Boolean::class -> when (colorRaw) {
                            is Boolean -> colorRaw
                            is Number -> colorRaw.toInt() != 0
                            is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                            else -> null
                        }
                        String::class -> text
                        else -> null
                    }
                    colorStr = (converted ?: "") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                colorRaw = colorStr
            }
        } else {
            val value = CacheStore.getConfig(colorKey)?.value
            if (value != null) {
                colorStr = value
            }
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            colorStore[colorKey] = colorStr
            colorRaw = colorStr
        }
        val cachedColor = parseColor((colorRaw as String).trim()) ?: (if (cnt) Color.WHITE else Color.BLACK)
        view.setTextColor(cachedColor)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyLayoutMargins(i: Int, view: TextView) {
        view.layoutParams = view.layoutParams.apply {
            this.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            this.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        }
        view.setPadding(10, 5, 10, 5)

        view.setLineSpacing(0f, 1f)
        view.gravity = Gravity.CENTER
        (view.layoutParams as? RelativeLayout.LayoutParams)?.let { param ->
            val vtKey = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
            var vtSetting = 0
            var vtRaw: Any? = CacheStore.cache()[vtKey]
            if (vtRaw != null) {
                if (vtRaw !is Int) {
                    val text = vtRaw.toString()
                    try {
                        val type: KClass<*> = Int::class
                        val converted: Any? = when (type) {
                            Int::class -> when (vtRaw) {
                                is Number -> vtRaw.toInt()
                                is Boolean -> if (vtRaw) 1 else 0
                                else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                            }
                            Long::class -> when (vtRaw) {
                                is Number -> vtRaw.toLong()
                                is Boolean -> if (vtRaw) 1L else 0L
                                else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                            }
                            Double::class -> when (vtRaw) {
                                is Number -> vtRaw.toDouble()
                                is Boolean -> if (vtRaw) 1.0 else 0.0
                                else -> text.toDoubleOrNull()
                            }
                            Float::class -> when (vtRaw) {
                                is Number -> vtRaw.toFloat()
                                is Boolean -> if (vtRaw) 1.0f else 0.0f
                                else -> text.toFloatOrNull()
                            }
                            Boolean::class -> when (vtRaw) {
                                is Boolean -> vtRaw
                                is Number -> vtRaw.toInt() != 0
                                is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                    (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                                else -> null
                            }
                            String::class -> text
                            else -> null
                        }
                        vtSetting = (converted ?: vtSetting) as Int
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    vtRaw = vtSetting
                }
            } else {
                val value = CacheStore.getConfig(vtKey)?.value
                if (value != null) {
                    try {
                        val type: KClass<*> = Int::class
                        val converted: Any? = when (type) {
                            Int::class -> value.toDoubleOrNull()?.toInt() ?: value.toIntOrNull()
                            Long::class -> value.toDoubleOrNull()?.toLong() ?: value.toLongOrNull()
                            Double::class -> value.toDoubleOrNull()
                            Float::class -> value.toFloatOrNull()
                            Boolean::class -> value == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (value.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(value))
                            String::class -> value
                            else -> null
                        }
                        vtSetting = (converted ?: vtSetting) as Int
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val store = CacheStore.cache()
                com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                store[vtKey] = vtSetting
                vtRaw = vtSetting
            }
            val vt = (vtRaw as Number).toInt()
            if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))) {
                param.addRule(RelativeLayout.CENTER_HORIZONTAL)
                param.removeRule(RelativeLayout.ALIGN_PARENT_START)
                param.removeRule(RelativeLayout.ALIGN_PARENT_END)
                param.setMargins(0,vt,0,vt)
            } else {
                val hmKey = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
                var hmSetting = 0
                var hmRaw: Any? = CacheStore.cache()[hmKey]
                if (hmRaw != null) {
                    if (hmRaw !is Int) {
                        val text = hmRaw.toString()
                        try {
                            val type: KClass<*> = Int::class
                            val converted: Any? = when (type) {
                                Int::class -> when (hmRaw) {
                                    is Number -> hmRaw.toInt()
                                    is Boolean -> if (hmRaw) 1 else 0
                                    else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                                }
                                Long::class -> when (hmRaw) {
                                    is Number -> hmRaw.toLong()
                                    is Boolean -> if (hmRaw) 1L else 0L
                                    else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                                }
                                Double::class -> when (hmRaw) {
                                    is Number -> hmRaw.toDouble()
                                    is Boolean -> if (hmRaw) 1.0 else 0.0
                                    else -> text.toDoubleOrNull()
                                }
                                Float::class -> when (hmRaw) {
                                    is Number -> hmRaw.toFloat()
                                    is Boolean -> if (hmRaw) 1.0f else 0.0f
                                    else -> text.toFloatOrNull()
                                }
                                Boolean::class -> when (hmRaw) {
                                    is Boolean -> hmRaw
                                    is Number -> hmRaw.toInt() != 0
                                    is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                        (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                                    else -> null
                                }
                                String::class -> text
                                else -> null
                            }
                            hmSetting = (converted ?: hmSetting) as Int
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        hmRaw = hmSetting
                    }
                } else {
                    val value = CacheStore.getConfig(hmKey)?.value
                    if (value != null) {
                        try {
                            val type: KClass<*> = Int::class
                            val converted: Any? = when (type) {
                                Int::class -> value.toDoubleOrNull()?.toInt() ?: value.toIntOrNull()
                                Long::class -> value.toDoubleOrNull()?.toLong() ?: value.toLongOrNull()
                                Double::class -> value.toDoubleOrNull()
                                Float::class -> value.toFloatOrNull()
                                Boolean::class -> value == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                    (value.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(value))
                                String::class -> value
                                else -> null
                            }
                            hmSetting = (converted ?: hmSetting) as Int
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val store = CacheStore.cache()
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    store[hmKey] = hmSetting
                    hmRaw = hmSetting
                }
                val hm = (hmRaw as Number).toInt()
                if (i==0) {
                    param.addRule(RelativeLayout.ALIGN_PARENT_START)
                    param.setMargins(hm,vt,0,vt)
                } else {
                    param.addRule(RelativeLayout.ALIGN_PARENT_END)
                    param.setMargins(0,vt,hm,vt)
                }
                param.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            view.layoutParams = param
        }
        view.post(ViewPostTask(2, view))
    }

    @JvmStatic
    fun findViewByTag(view: View?, viewTag: String): View? {
        if (view == null) return null
        if ((view.tag as? String) == viewTag) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val f = findViewByTag(view.getChildAt(i), viewTag)
                if (f != null) return f
            }
        }
        return null
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun refreshTimeLabel(messageData: MessageViewData) {
        val isom = com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        val root = messageData.itemView
        if (isom) {
            if (root !is RelativeLayout) {
                val found = findViewByTag(root, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                val tv2 = found as? TextView
                tv2?.visibility = View.GONE
                return
            }
            val v = findViewByTag(root, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            var tv = v as? TextView
            if(tv == null) {
                tv = TextView(root.context)
                tv.tag = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                tv.id = View.generateViewId()
                tv.setPadding(10, 5, 10, 5)
                tv.translationY = (-5).toFloat()
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // 取最后一个可见的子 View 作为定位锚点
                var positionLast: View? = null
                for (j in root.childCount - 1 downTo 0) {
                    val kidCandidate = root.getChildAt(j)
                    if (kidCandidate.visibility == View.VISIBLE) {
                        positionLast = kidCandidate
                        break
                    }
                }
                positionLast?.let {
                    params.addRule(RelativeLayout.BELOW, it.id)
                    if (com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))) params.addRule(RelativeLayout.CENTER_IN_PARENT) else if (messageData.isSend==0) params.addRule(RelativeLayout.ALIGN_LEFT, it.id) else params.addRule(RelativeLayout.ALIGN_RIGHT, it.id)
                }
                val verticalKey = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
                var verticalSetting = 0
                var verticalRaw: Any? = CacheConstants.values[verticalKey]
                if (verticalRaw != null) {
                    if (verticalRaw !is Int) {
                        val text = verticalRaw.toString()
                        try {
                            val type: KClass<*> = Int::class
                            val converted: Any? = when (type) {
                                Int::class -> when (verticalRaw) {
                                    is Number -> verticalRaw.toInt()
                                    is Boolean -> if (verticalRaw) 1 else 0
                                    else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                                }
                                Long::class -> when (verticalRaw) {
                                    is Number -> verticalRaw.toLong()
                                    is Boolean -> if (verticalRaw) 1L else 0L
                                    else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                                }
                                Double::class -> when (verticalRaw) {
                                    is Number -> verticalRaw.toDouble()
                                    is Boolean -> if (verticalRaw) 1.0 else 0.0
                                    else -> text.toDoubleOrNull()
                                }
                                Float::class -> when (verticalRaw) {
                                    is Number -> verticalRaw.toFloat()
                                    is Boolean -> if (verticalRaw) 1.0f else 0.0f
                                    else -> text.toFloatOrNull()
                                }
                                Boolean::class -> when (verticalRaw) {
                                    is Boolean -> verticalRaw
                                    is Number -> verticalRaw.toInt() != 0
                                    is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                        (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                                    else -> null
                                }
                                String::class -> text
                                else -> null
                            }
                            verticalSetting = (converted ?: verticalSetting) as Int
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        verticalRaw = verticalSetting
                    }
                } else {
                    val value = CacheStore.getConfig(verticalKey)?.value
                    if (value != null) {
                        try {
                            val type: KClass<*> = Int::class
                            val converted: Any? = when (type) {
                                Int::class -> value.toDoubleOrNull()?.toInt() ?: value.toIntOrNull()
                                Long::class -> value.toDoubleOrNull()?.toLong() ?: value.toLongOrNull()
                                Double::class -> value.toDoubleOrNull()
                                Float::class -> value.toFloatOrNull()
                                Boolean::class -> value == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                    (value.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(value))
                                String::class -> value
                                else -> null
                            }
                            verticalSetting = (converted ?: verticalSetting) as Int
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val store = CacheConstants.values
                    com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                    store[verticalKey] = verticalSetting
                    verticalRaw = verticalSetting
                }
                val vertical2 = (verticalRaw as Number).toInt()
                params.setMargins(15, vertical2, 15, vertical2)
                tv.layoutParams = params
                root.addView(tv, tv.layoutParams)
            }
            tv.visibility = View.VISIBLE
            applyTimeText(tv, messageData.timeTV)
        } else {
            val found = findViewByTag(root, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            val tv2 = found as? TextView
            if(tv2!=null){
                if(tv2.visibility!=View.GONE){
                    tv2.visibility = View.GONE
                    tv2.requestLayout()
                    tv2.invalidate()
                }
            }
        }
    }

    @JvmStatic
    fun postRefresh() {
        mainHandler.post(TimeLabelScheduler(9))
    }

    @JvmStatic
    fun parseColor(colorStr:String): Int? {
        if (colorStr.isEmpty()) return null
        return try { Color.parseColor(colorStr) } catch (e:Exception){ Logger.e("" + colorStr + "': " + e); null }
    }

    // 处理时间标签
    @JvmStatic
    fun applyTimeText(view: TextView, t: Long) {
        val isDark = (view.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        applyBackground(view, isDark)
        applyTextColor(view, isDark)
        val formatKeyRaw = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        var timeFormat = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        val formatKey = formatKeyRaw.trim()
        val formatStore = CacheConstants.values
        var formatValue: Any? = formatStore[formatKey]
        if (formatValue != null) {
            if (formatValue !is String) {
                val text = formatValue.toString()
                try {
                    val type: KClass<*> = String::class
                    val converted: Any? = when (type) {
                        Int::class -> when (formatValue) {
                            is Number -> formatValue.toInt()
                            is Boolean -> if (formatValue) 1 else 0
                            else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                        }
                        Long::class -> when (formatValue) {
                            is Number -> formatValue.toLong()
                            is Boolean -> if (formatValue) 1L else 0L
                            else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                        }
                        Double::class -> when (formatValue) {
                            is Number -> formatValue.toDouble()
                            is Boolean -> if (formatValue) 1.0 else 0.0
                            else -> text.toDoubleOrNull()
                        }
                        Float::class -> when (formatValue) {
                            is Number -> formatValue.toFloat()
                            is Boolean -> if (formatValue) 1.0f else 0.0f
                            else -> text.toFloatOrNull()
                        }
                        Boolean::class -> when (formatValue) {
                            is Boolean -> formatValue
                            is Number -> formatValue.toInt() != 0
                            is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                            else -> null
                        }
                        String::class -> text
                        else -> null
                    }
                    timeFormat = (converted ?: timeFormat) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                formatValue = timeFormat
            }
        } else {
            val value = CacheStore.getConfig(formatKey)?.value
            if (value != null) {
                timeFormat = value
            }
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            formatStore[formatKey] = timeFormat
            formatValue = timeFormat
        }
        var formatStr = (formatValue as String).trim()
        if (formatStr.isEmpty()) {
            formatStr = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        }
        val timeText: String = try {
            if (formatStr == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) {
                TimeFormatter.format(t)
            } else {
                SimpleDateFormat(formatStr).format(Date(t))
            }
        } catch (e: Exception) {
            Logger.e("\u65f6\u95f4\u683c\u5f0f\u5316\u5931\u8d25\uff0c\u4f7f\u7528\u9ed8\u8ba4\u683c\u5f0f: " + e)
            SimpleDateFormat(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).format(Date(t)) // 使用默认格式
        }
        view.text = timeText
        val sizeKey = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()).trim()
        var timeSize = 12.0f
        var sizeValue: Any? = CacheConstants.values[sizeKey]
        if (sizeValue != null) {
            if (sizeValue !is Float) {
                val text = sizeValue.toString()
                try {
                    val type: KClass<*> = Float::class
                    val converted: Any? = when (type) {
                        Int::class -> when (sizeValue) {
                            is Number -> sizeValue.toInt()
                            is Boolean -> if (sizeValue) 1 else 0
                            else -> text.toDoubleOrNull()?.toInt() ?: text.toIntOrNull()
                        }
                        Long::class -> when (sizeValue) {
                            is Number -> sizeValue.toLong()
                            is Boolean -> if (sizeValue) 1L else 0L
                            else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                        }
                        Double::class -> when (sizeValue) {
                            is Number -> sizeValue.toDouble()
                            is Boolean -> if (sizeValue) 1.0 else 0.0
                            else -> text.toDoubleOrNull()
                        }
                        Float::class -> when (sizeValue) {
                            is Number -> sizeValue.toFloat()
                            is Boolean -> if (sizeValue) 1.0f else 0.0f
                            else -> text.toFloatOrNull()
                        }
                        Boolean::class -> when (sizeValue) {
                            is Boolean -> sizeValue
                            is Number -> sizeValue.toInt() != 0
                            is String -> text == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                                (text.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(text))
                            else -> null
                        }
                        String::class -> text
                        else -> null
                    }
                    timeSize = (converted ?: timeSize) as Float
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                sizeValue = timeSize
            }
        } else {
            val value = CacheStore.getConfig(sizeKey)?.value
            if (value != null) {
                try {
                    val type: KClass<*> = Float::class
                    val converted: Any? = when (type) {
                        Int::class -> value.toDoubleOrNull()?.toInt() ?: value.toIntOrNull()
                        Long::class -> value.toDoubleOrNull()?.toLong() ?: value.toLongOrNull()
                        Double::class -> value.toDoubleOrNull()
                        Float::class -> value.toFloatOrNull()
                        Boolean::class -> value == com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) ||
                            (value.toBooleanStrictOrNull() ?: java.lang.Boolean.parseBoolean(value))
                        String::class -> value
                        else -> null
                    }
                    timeSize = (converted ?: timeSize) as Float
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val sizeStore = CacheConstants.values
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            sizeStore[sizeKey] = timeSize
            sizeValue = timeSize
        }
        view.textSize = (sizeValue as Number).toFloat()
    }

}
