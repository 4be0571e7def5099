/*
 * Shows a 280dp-wide, rounded, non-cancelable dialog with a title, a message and one confirm
 * button that stays disabled while a seconds countdown runs. buildRootView builds the whole view
 * tree itself and keeps references to the text views. The fluent setters write into those views
 * when they exist; otherwise they only store values for the next build. Countdown settings can be
 * given before or after the views exist, and the timer starts as soon as both the settings and the
 * button are present. Dismissing cancels any running timer.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import app.home.AppContext2 as ThemeColors

class CountDownDialog(context: Context) : BaseUniversalDialog<CountDownDialog>(context) {

    private var tvTitle: TextView? = null
    private var tvMessage: TextView? = null
    private var tvButton: TextView? = null
    private var vLine: View? = null

    private var timer: CountDownTimer? = null
    private var onConfirmListener: (() -> Unit)? = null

    /**
     * Filled in the init block and read again by buildRootView, so values set before the view
     * exists still appear.
     */
    private var mTitle: CharSequence
    private var mMessage: CharSequence
    private var mTotalSeconds = 0
    private var mBtnFormat: String
    private var mFinishText: String

    private var currentTitleColor = 0
    private var currentMsgColor = 0
    private var currentBtnColor = 0
    private var currentLineColor = 0
    private var currentBgColor = 0

    /**
     * Records that startLockCountDown ran, so a later buildRootView knows to start the timer on
     * the new button.
     */
    private var isCountDownConfigured = false

    init {
        // Back presses and outside taps do not close the dialog, so the user closes it through the
        // button.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        mTitle = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        mMessage = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        mBtnFormat = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        mFinishText = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    }

    /**
     * Converts dp to pixels with the screen density, e.g. 14dp at density 2.0 gives 28px.
     */
    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
    }

    /**
     * Reads the five colors from the current theme on every build, so a rebuilt view picks up the
     * theme active at that moment.
     */
    private fun initThemeColors(context: Context) {
        currentBgColor = ThemeColors.current().getColor(2063991592)
        currentTitleColor = ThemeColors.current().getColor(2063991605)
        currentMsgColor = ThemeColors.current().getColor(2063991606)
        currentLineColor = ThemeColors.current().getColor(2063990838)
        currentBtnColor = ThemeColors.current().getColor(2063991569)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        // Empty on purpose: buildRootView below builds the whole layout, so this content view
        // carries nothing.
        return View(context)
    }

    override fun buildRootView(context: Context): View {
        initThemeColors(context)

        val shape = GradientDrawable().apply {
            setColor(currentBgColor)
            cornerRadius = dp2px(14f)
        }

        return LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(dp2px(280f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            background = shape

            tvTitle = TextView(context).apply {
                text = mTitle
                textSize = 17f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(currentTitleColor)
                gravity = Gravity.CENTER
                setPadding(dp2px(20f).toInt(), dp2px(20f).toInt(), dp2px(20f).toInt(), 0)
                // An empty title collapses its row instead of leaving blank padding.
                visibility = if (mTitle.isEmpty()) View.GONE else View.VISIBLE
            }.also { addView(it) }

            tvMessage = TextView(context).apply {
                text = mMessage
                textSize = 13f
                setTextColor(currentMsgColor)
                gravity = Gravity.CENTER
                setLineSpacing(dp2px(3f), 1f)
                setPadding(dp2px(20f).toInt(), dp2px(8f).toInt(), dp2px(20f).toInt(), dp2px(20f).toInt())
            }.also { addView(it) }

            vLine = View(context).apply {
                // -1 is MATCH_PARENT, so this is a full-width divider one pixel high.
                layoutParams = LinearLayout.LayoutParams(-1, 1)
                setBackgroundColor(currentLineColor)
            }.also { addView(it) }

            tvButton = TextView(context).apply {
                text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                textSize = 17f
                typeface = Typeface.create(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), Typeface.NORMAL)
                setTextColor(currentBtnColor)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(-1, dp2px(48f).toInt())
                isClickable = true
                isFocusable = true
                // Runs the listener and then closes the dialog; while the countdown runs the
                // button is disabled, so taps do nothing until onFinish enables it.
                setOnClickListener { v ->
                    onConfirmListener?.invoke()
                    dismiss()
                }
            }.also { addView(it) }

            // 如果 dialog build 的时候已经配置好倒计时，则直接开启
            if (isCountDownConfigured) {
                startInternalTimer()
            }
        }
    }

    /**
     * Same empty-hides rule as in buildRootView; it applies right away when the view exists,
     * otherwise at the next build.
     */
    fun setTitle(title: String): CountDownDialog {
        this.mTitle = title
        tvTitle?.apply {
            text = title
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        return this
    }

    /**
     * Unlike the title, an empty message keeps its row visible.
     */
    fun setMessage(msg: CharSequence): CountDownDialog {
        this.mMessage = msg
        tvMessage?.text = msg
        return this
    }

    fun setOnConfirmListener(listener: () -> Unit): CountDownDialog {
        this.onConfirmListener = listener
        return this
    }

    /**
     * 倒计时 设置
     */
    fun startLockCountDown(
        totalSeconds: Int,
        btnNameFormat: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
        finishText: String = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    ): CountDownDialog {
        // Stored even when no view exists yet, because buildRootView reads them later through
        // startInternalTimer.
        this.mTotalSeconds = totalSeconds
        this.mBtnFormat = btnNameFormat
        this.mFinishText = finishText
        this.isCountDownConfigured = true

        // 如果按钮UI已经初始化，直接开启计时
        if (tvButton != null) {
            startInternalTimer()
        }
        return this
    }

    /**
     * 内部倒计时逻辑
     */
    private fun startInternalTimer() {
        // 初始化按钮状态
        tvButton!!.isEnabled = false
        // The button uses a separate theme color while locked; onFinish puts currentBtnColor back.
        tvButton!!.setTextColor(ThemeColors.current().getColor(2063991607))
        // Shows the full count at once instead of waiting for the first tick.
        tvButton!!.text = String.format(mBtnFormat, mTotalSeconds)

        // Cancels any earlier timer first so two timers never write to the same button.
        timer?.cancel()
        // Multiplies by 1000L so the millisecond total is computed as a Long.
        timer = object : CountDownTimer(mTotalSeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one rounds up: 4998 ms left shows 5, 999 ms left shows 1.
                tvButton?.text = String.format(mBtnFormat, millisUntilFinished / 1000 + 1)
            }

            override fun onFinish() {
                tvButton?.apply {
                    text = mFinishText
                    isEnabled = true
                    setTextColor(currentBtnColor)
                }
            }
        }.start()
    }

    /**
     * Stops the timer before closing so no later tick or finish touches the button of a dismissed
     * dialog.
     */
    override fun dismiss() {
        timer?.cancel()
        super.dismiss()
    }
}
