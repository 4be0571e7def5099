/*
 * Builds and shows a themed Android dialog made of an optional title, a height-capped content area
 * filled by createContent, and an optional row or column of up to three buttons. Callers set
 * fields through chained setters that return the subclass type T, then call show(). show() picks a
 * live Activity, creates the Dialog, has buildRootView and addBottomButtons assemble the views,
 * and sizes the window after showing it. Most settings are read only while show() runs, so later
 * changes affect the next show(); the cancel setters and button setters also touch the live dialog
 * or the cached buttons. Every way of dismissing runs the registry removal and then onDismiss.
 */
package cn.valsaria.tools.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import c3.h
import app.home.AppContext2
import app.ui.theme.ThemeColors
import ui.MaxHeightFrameLayout
import ui.DialogRegistry

/**
 * T is the concrete subclass, declared as class X : BaseUniversalDialog<X>, so chained setters
 * return X and button callbacks receive X.
 */
abstract class BaseUniversalDialog<T : BaseUniversalDialog<T>>(@get:JvmName("contextValue") var context: Context) : DialogContent() {

    /**
     * Null until show() succeeds; each successful show() stores a newly created Dialog here, which
     * dismiss() and isShowing read.
     */
    var dialog: Dialog? = null

    // --- 布局配置 ---
    @set:JvmName("setGravityValue") var gravity = Gravity.CENTER
    /**
     * Written to the window's y attribute in pixels after showing; the window manager applies it
     * relative to the chosen gravity.
     */
    @set:JvmName("setYOffsetValue") var yOffset = 0
    /**
     * Fraction of the screen width in pixels used as the window width, e.g. 1080 px × 0.85 = 918
     * px.
     */
    @set:JvmName("setWidthRatioValue") var widthRatio = 0.85f
    /**
     * Passed to MaxHeightFrameLayout.setMaxRatio as the cap on the content area's height.
     */
    @set:JvmName("setMaxHeightRatioValue") var maxHeightRatio = 0.65f
    /**
     * Null means automatic top padding: 24dp when no title is shown and 0 when a title is shown. A
     * non-null value is used as pixels, exactly as given.
     */
    @set:JvmName("setTopPaddingValue") var topPadding: Int? = null // 允许外部自定义内容间距

    // --- 窗口配置 ---
    @set:JvmName("setIsCancelableValue") var isCancelable = true
    /**
     * Like isCancelable, its setter also pushes the value to a dialog that already exists.
     */
    @set:JvmName("setIsCanceledOnTouchOutsideValue") var isCanceledOnTouchOutside = true
    /**
     * Applied to the window before the content is set; the default keeps the soft keyboard hidden.
     */
    @set:JvmName("setSoftInputModeValue") var softInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

    // --- 核心样式 ---
    @set:JvmName("setSurfaceColorResValue") var surfaceColorRes: Int = 2063991592
    /**
     * Window dim behind the dialog, from 0 (none) to 1 (fully dark); it can only be changed
     * through setDimAmount.
     */
    private var dimAmount = 0.4f

    /**
     * When true, the content frame gets layout weight 1 inside the vertical root, so it takes the
     * height that the title and buttons leave over.
     */
    @set:JvmName("setUseMaxFrameWeightValue") var useMaxFrameWeight = true
    /**
     * Read at show() to add the Dialog to DialogRegistry and again in the dismiss listener to
     * remove it.
     */
    var useStackManager = true

    // --- 通用数据 ---
    @set:JvmName("setTitleValue") var title: CharSequence? = null
    /**
     * Runs from the Dialog's dismiss listener after the registry removal. It fires for every way
     * of dismissing: a button, back, an outside touch or dismiss().
     */
    @set:JvmName("setOnDismissValue") var onDismiss: (() -> Unit)? = null

    // --- 按钮配置 ---
    // buttonOrientation: 0 = 横向(默认), 1 = 纵向
    @set:JvmName("setButtonOrientationValue") var buttonOrientation = 0

    /**
     * A non-null text is what makes a button exist. addBottomButtons counts non-null texts and
     * skips the whole button area when all three are null.
     */
    var positiveText: String? = null
    var negativeText: String? = null
    var neutralText: String? = null

    /**
     * Null falls back to theme colors when the button is built: ThemeColors.colorSurface for the
     * positive button, ThemeColors.iconColor for the other two.
     */
    var positiveTextColor: Int? = null
    var negativeTextColor: Int? = null
    var neutralTextColor: Int? = null

    /**
     * Receives this dialog as T just before the dialog is dismissed; a null callback still
     * dismisses on click.
     */
    var onPositiveClick: ((T) -> Unit)? = null
    var onNegativeClick: ((T) -> Unit)? = null
    var onNeutralClick: ((T) -> Unit)? = null

    // 缓存按钮引用
    var positiveButton: TextView? = null
    /**
     * Filled by addBottomButtons for each button it built, so the setters can update text and
     * color on a live dialog.
     */
    var negativeButton: TextView? = null
    var neutralButton: TextView? = null

    // =========================================================================
    // 链式调用配置
    // =========================================================================
    fun setGravity(value: Int): T {
        // Like most chained setters, this only stores the value; it takes effect the next time
        // show() builds the window.
        gravity = value
        return this as T
    }

    fun setWidthRatio(value: Float): T {
        widthRatio = value
        return this as T
    }

    fun setMaxHeightRatio(value: Float): T {
        maxHeightRatio = value
        return this as T
    }

    fun setCancelable(value: Boolean): T {
        isCancelable = value
        // Also updates a dialog that already exists, so the change applies at once without a
        // rebuild.
        dialog?.setCancelable(value)
        return this as T
    }

    fun setCanceledOnTouchOutside(value: Boolean): T {
        isCanceledOnTouchOutside = value
        dialog?.setCanceledOnTouchOutside(value)
        return this as T
    }

    fun setTitle(value: CharSequence?): T {
        title = value
        return this as T
    }

    fun setPositiveButton(
        text: String,
        textColor: Int? = null,
        onClick: ((T) -> Unit)? = null
    ): T {
        positiveText = text
        // A null color or callback keeps the earlier one instead of clearing it, so calling again
        // with only a text changes just the label.
        textColor?.let { positiveTextColor = it }
        onClick?.let { onPositiveClick = it }

        // 如果 Dialog 已经创建了，动态更新按钮
        positiveButton?.let {
            // If this button was not built because its text was null at the last build, only the
            // fields change; no button appears until show() runs again.
            it.text = text
            textColor?.let { c -> it.setTextColor(c) }
        }
        return this as T
    }

    fun setNegativeButton(
        text: String?,
        textColor: Int? = null,
        onClick: ((T) -> Unit)? = null
    ): T {
        // A null text makes the next build omit this button, while a live button just shows empty
        // text.
        negativeText = text
        textColor?.let { negativeTextColor = it }
        onClick?.let { onNegativeClick = it }

        negativeButton?.let {
            it.text = text
            textColor?.let { c -> it.setTextColor(c) }
        }
        return this as T
    }

    fun setNeutralButton(
        text: String?,
        textColor: Int? = null,
        onClick: ((T) -> Unit)? = null
    ): T {
        neutralText = text
        textColor?.let { neutralTextColor = it }
        onClick?.let { onNeutralClick = it }

        neutralButton?.let {
            it.text = text
            textColor?.let { c -> it.setTextColor(c) }
        }
        return this as T
    }

    /**
     * 设置按钮排列方向
     * @param orientation 0 或 RecyclerView.HORIZONTAL 为横向
     * 1 或 RecyclerView.VERTICAL 为纵向
     */
    fun setButtonOrientation(orientation: Int): T {
        // Only 1 (LinearLayout.VERTICAL) forces a vertical layout by itself; any value still gives
        // vertical when a neutral button or three buttons are set.
        this.buttonOrientation = orientation
        return this as T
    }

    fun setOnDismiss(callback: (() -> Unit)?): T {
        onDismiss = callback
        return this as T
    }

    fun setSoftInputMode(mode: Int): T {
        softInputMode = mode
        return this as T
    }

    fun setDimAmount(amount: Float): T {
        dimAmount = amount
        return this as T
    }

    // 子类与调用方使用的其他写法
    fun setYOffset(value: Int): T { yOffset = value; return this as T }
    fun setTopPadding(value: Int?): T { topPadding = value; return this as T }
    fun setSurfaceColorRes(value: Int): T { surfaceColorRes = value; return this as T }
    fun setUseMaxFrameWeight(value: Boolean): T { useMaxFrameWeight = value; return this as T }
    /**
     * These aliases forward to the main setters and return the same T.
     */
    fun setDialogTitle(value: CharSequence?) = setTitle(value)
    fun setTitleText(value: CharSequence?) = setTitle(value)
    fun setTitle_2(value: CharSequence?) = setTitle(value)
    fun setGravity_2(value: Int) = setGravity(value)
    fun setWidthRatio_2(value: Float) = setWidthRatio(value)
    fun setMaxHeightRatio_2(value: Float) = setMaxHeightRatio(value)
    fun setDialogCancelable(value: Boolean) = setCancelable(value)
    fun setCancelable_2(value: Boolean) = setCancelable(value)
    fun setDialogCanceledOnTouchOutside(value: Boolean) = setCanceledOnTouchOutside(value)
    fun setCanceledOnTouchOutside_2(value: Boolean) = setCanceledOnTouchOutside(value)
    fun setSoftInputMode_2(mode: Int) = setSoftInputMode(mode)
    /**
     * Returns the context, which show() may replace with the Activity it actually shows on.
     */
    fun getContext(): Context = context

    open fun show() {
        // 1. 获取有效的 Context
        if (context is Activity) {
            // If the configured context is a finishing or destroyed Activity, show() aborts at
            // once, even when another Activity is available.
            if ((context as Activity).isFinishing) return
            if ((context as Activity).isDestroyed) return
        }

        AppContext2.prepare()

        val currentContext = context
        // Chooses the host in this order: AppContext2.currentActivity() (an exception counts as
        // null), then the configured context if it is a live Activity, then
        // AppContext2.lastActivity(). If all three fail, show() returns without a dialog.
        val activity = runCatching { AppContext2.currentActivity() }.getOrNull()
        val targetContext: Context
        if (activity != null) {
            targetContext = activity
        } else {
            val currentActivity = currentContext as? Activity
            if (currentActivity?.isFinishing == false && currentActivity.isDestroyed == false) {
                targetContext = currentActivity
            } else {
                targetContext = AppContext2.lastActivity() ?: return
            }
        }

        // Replacing the context makes getDp and the view building below use the chosen Activity's
        // resources.
        this.context = targetContext

        val d = Dialog(context)
        // Must be requested before setContentView, or Android throws.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d.setCancelable(isCancelable)
        d.setCanceledOnTouchOutside(isCanceledOnTouchOutside)

        d.window?.apply {
            // A transparent window background with no decor padding leaves the rounded root
            // drawable from buildRootView as the only visible surface.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            elevation = 0f
            setSoftInputMode(softInputMode)
            setDimAmount(dimAmount)
        }

        d.setOnDismissListener {
            if (useStackManager) {
                DialogRegistry.remove(d)
            }
            onDismiss?.invoke()
        }

        // 2. 构建并绑定内容 View
        val rootView = buildRootView(d.context)
        d.setContentView(rootView)

        // 3. 显示
        d.show()
        // The Dialog is registered only after d.show() has returned.
        if (useStackManager) DialogRegistry.add(d)

        // 4. 设置窗口属性
        d.window?.apply {
            // Applied after d.show(), on top of the layout the window was shown with. The width is
            // in pixels of the chosen screen, and the height wraps the content, so the content
            // frame's cap limits the height.
            attributes = attributes?.also {
                it.width = (d.context.resources.displayMetrics.widthPixels * widthRatio).toInt()
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.gravity = gravity
                it.y = yOffset
            }
        }

        // Assigned last, so a show() that returns early leaves the previous value in place.
        dialog = d
    }

    /**
     * 构建 Dialog 的根布局：
     * Title (可选) -> 内容区 -> ButtonContainer (按钮区)
     */
    open fun buildRootView(context: Context): View {
        // primaryColor fills the panel and surfaceColor draws its border.
        val bgColor = ThemeColors.primaryColor(context)
        val root = h.i(context, LinearLayout.VERTICAL).apply {
            // A 14dp corner radius, e.g. 38 px at density 2.75 (38.5 truncated).
            val r = getDp(14).toFloat()
            val radius =
                r
            val bg =
                GradientDrawable().apply {
                    cornerRadius = radius
                    setColor(bgColor)
                    // A 0.2dp stroke, truncated to whole pixels and raised to at least 1: at
                    // density 3, 0.6 becomes 0 and then 1 px.
                    val s = (0.2f * context.resources.displayMetrics.density).toInt()
                    setStroke(if (s < 1) 1 else s, ThemeColors.surfaceColor(context))
                }

            background = bg
            // Clips the children, such as pressed button backgrounds, to the rounded outline of
            // the background drawable.
            clipToOutline = true
        }

        // 1. 标题部分
        if (!TextUtils.isEmpty(title)) {
            val tvTitle =
                TextView(context).apply {
                    text = title
                    textSize = 17f
                    setTextColor(ThemeColors.hintColor(context))
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER
                    setPadding(getDp(24), getDp(16), getDp(24), getDp(8))
                    paint.isFakeBoldText = true
                }
            root.addView(tvTitle)
        }

        // 2. 内容区域
        val frame = MaxHeightFrameLayout(context, null)
        frame.ratio = 0.6f
        frame.setMaxRatio(maxHeightRatio)

        val scrollContent = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val topP = topPadding ?: if (TextUtils.isEmpty(title)) getDp(24) else 0
            setPadding(0, topP, 0, 0)
        }

        val contentView = createContent(context, scrollContent)
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        scrollContent.addView(contentView)

        // With isWrapInScrollView, content taller than the frame's cap scrolls; isFillViewport
        // stretches short content to the viewport height.
        val contentContainerView: View = if (isWrapInScrollView) {
            ScrollView(context).apply {
                isFillViewport = true
                addView(scrollContent)
            }
        } else scrollContent

        frame.addView(contentContainerView)

        // 内容容器的 layoutParams
        val contentLp = LinearLayout.LayoutParams(-1, -2).apply {
            if (useMaxFrameWeight) weight = 1.0f
        }
        root.addView(frame, contentLp)

        // 3. 按钮区部分
        addBottomButtons(context, root)

        return root
    }

    /**
     * 创建底部按钮组
     * 支持横向（Horizontal）和纵向（Vertical）排列
     */
    private fun addBottomButtons(context: Context, root: LinearLayout) {
        // Only texts are counted, not callbacks, so a button with text but no callback still
        // appears.
        val count = listOf(positiveText, negativeText, neutralText).count { it != null }
        if (count == 0) return

        // 分割线与按钮默认颜色
        val dividerColor = ThemeColors.surfaceColor(context)
        val positiveTextColorVal = ThemeColors.colorSurface
        val defaultTextColorVal = ThemeColors.iconColor(context)

        // 添加顶部分割线
        val divider = View(context).apply {
            setBackgroundColor(dividerColor)
        }
        // A 0.5dp line of at least 1 px: density 3 gives 1.5, truncated to 1 px; density 4 gives 2
        // px.
        val lpDivider = LinearLayout.LayoutParams(-1, (0.5f * context.resources.displayMetrics.density).toInt().coerceAtLeast(1))
        root.addView(divider, lpDivider)

        // 点击按钮：先执行对应回调，再关闭对话框
        val handleClick: (((T) -> Unit)?) -> Unit = { callback ->
            val self = try {
                // The callback runs first and dismiss() always follows it.
                this as T
            } catch (e: ClassCastException) {
                null
            }
            if (self != null) callback?.invoke(self)
            dismiss()
        }

        // 【核心逻辑】选择 横向 还是 纵向
        // 纵向条件：明确设为1 (VERTICAL)、按钮数量大于2 或有 Neutral 按钮
        if (buttonOrientation == LinearLayout.VERTICAL || count > 2 || neutralText != null) {
            // >>> 纵向排列模式 <<<
            // 顺序：上(Positive) -> 中(Negative) -> 下(Neutral)
            val vLayout = h.i(context, 1)

            // 1. Positive
            positiveText?.let {
                // Worked case: with positive and negative set and orientation 0, the else branch
                // builds a row; also setting a neutral text switches to this column of three 50dp
                // rows with two dividers.
                val tvPos = createButton(
                    context,
                    it,
                    true,
                    positiveTextColor ?: positiveTextColorVal
                ).apply {
                    setOnClickListener { handleClick(onPositiveClick) }
                }
                positiveButton = tvPos // 缓存引用
                vLayout.addView(tvPos, LinearLayout.LayoutParams(-1, getDp(50)))
            }

            // 2. Negative
            negativeText?.let {
                // childCount > 0 means a button already sits above, so dividers appear only
                // between buttons and never above the first one.
                if (vLayout.childCount > 0) {
                    addDivider(context, vLayout, LinearLayout.VERTICAL, dividerColor)
                }
                val tvNeg = createButton(
                    context,
                    it,
                    false,
                    negativeTextColor ?: defaultTextColorVal
                ).apply {
                    setOnClickListener { handleClick(onNegativeClick) }
                }
                negativeButton = tvNeg // 缓存引用
                vLayout.addView(tvNeg, LinearLayout.LayoutParams(-1, getDp(50)))
            }

            // 3. Neutral
            neutralText?.let {
                if (vLayout.childCount > 0) {
                    addDivider(context, vLayout, LinearLayout.VERTICAL, dividerColor)
                }
                val tvNeu = createButton(
                    context,
                    it,
                    false,
                    neutralTextColor ?: defaultTextColorVal
                ).apply {
                    setOnClickListener { handleClick(onNeutralClick) }
                }
                neutralButton = tvNeu // 缓存引用
                vLayout.addView(tvNeu, LinearLayout.LayoutParams(-1, getDp(50)))
            }

            root.addView(vLayout)

        } else {
            // >>> 横向排列模式 (传统) <<<
            val hLayout = h.i(context, 0)

            // 左侧按钮 (Negative / Cancel)
            negativeText?.let {
                val tvNeg = createButton(
                    context,
                    it,
                    false,
                    negativeTextColor ?: defaultTextColorVal
                ).apply {
                    setOnClickListener { handleClick(onNegativeClick) }
                }
                negativeButton = tvNeg // 缓存

                // Zero width with weight 1 splits the row equally between the two buttons; a
                // single button takes the full width.
                val lp = LinearLayout.LayoutParams(0, getDp(50)).apply { weight = 1f }
                hLayout.addView(tvNeg, lp)
            }

            // 中间分割线 (仅当左右都有按钮时)
            if (negativeText != null && positiveText != null) {
                // In this row the divider is a full-height vertical line between the negative
                // button on the left and the positive button on the right.
                addDivider(context, hLayout, LinearLayout.HORIZONTAL, dividerColor)
            }

            // 右侧按钮 (Positive / Confirm)
            positiveText?.let {
                val tvPos = createButton(
                    context,
                    it,
                    true,
                    positiveTextColor ?: positiveTextColorVal
                ).apply {
                    setOnClickListener { handleClick(onPositiveClick) }
                }
                positiveButton = tvPos // 缓存

                val lp = LinearLayout.LayoutParams(0, getDp(50)).apply { weight = 1f }
                hLayout.addView(tvPos, lp)
            }

            // 横向模式下不添加 Neutral 按钮

            root.addView(hLayout)
        }
    }

    // 辅助方法：添加分割线
    private fun addDivider(context: Context, parent: LinearLayout, orientation: Int, color: Int) {
        // The thickness comes from AppContext2.resources() density: 0.5dp, truncated and raised to
        // at least 1 px.
        val thickness = (0.5f * AppContext2.resources().displayMetrics.density).toInt()
            .coerceAtLeast(1)
        val div = View(context).apply { setBackgroundColor(color) }

        // The orientation names the parent's direction: a row gets a full-height vertical line,
        // and a column gets a full-width horizontal line.
        val params = if (orientation == LinearLayout.HORIZONTAL) {
            LinearLayout.LayoutParams(thickness, -1) // 竖线
        } else {
            LinearLayout.LayoutParams(-1, thickness) // 横线
        }
        parent.addView(div, params)
    }

    private fun createButton(
        context: Context,
        text: String,
        isPositive: Boolean,
        color: Int,
    ): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 17f
            setTextColor(color)
            gravity = Gravity.CENTER

            if (isPositive) {
                typeface = Typeface.DEFAULT_BOLD
                paint.isFakeBoldText = true
            }

            // 按压反馈背景
            val stateList =
                StateListDrawable().apply {
                    // The pressed state uses the theme text color as a flat fill. The empty state
                    // array is the fallback and must come last, because StateListDrawable picks
                    // the first state that matches.
                    addState(
                        intArrayOf(android.R.attr.state_pressed),
                        ColorDrawable(
                            ThemeColors.textColor(context)
                        ),
                    )
                    addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
                }
            background = stateList
            isClickable = true
        }
    }

    open fun dismiss() {
        // runCatching swallows any exception from Dialog.dismiss(); if show() has never succeeded,
        // dialog is null and nothing happens.
        runCatching {
            dialog?.dismiss()
        }
    }

    /**
     * False before any successful show() and after dismissal.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    /**
     * Shorthand for getDp, e.g. 16.dp.
     */
    protected val Int.dp: Int @JvmName("dpValue") get() = getDp(this)

    fun getDp(value: Int): Int {
        // Converts dp to pixels with the current context's density and truncates the result: 24dp
        // gives 63 px at density 2.625 and 36 px at 1.5.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
    }
}

/** Kotlin subclasses read the title as getTitle(). */
fun BaseUniversalDialog<*>.getTitle(): CharSequence? = title
