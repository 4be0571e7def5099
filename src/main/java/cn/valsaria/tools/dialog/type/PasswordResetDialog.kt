/*
 * Builds a scrollable password-reset dialog. The user enters an email, asks for a code, then
 * enters the code and a new password twice. Both button handlers check input on the main thread,
 * run the network call on an IO coroutine in dialogScope, and switch back to Main to show the
 * outcome. A 60-second send cooldown is kept as a millisecond timestamp under KEY_LAST_SEND_AT in
 * SystemConfigHolder's cache, with SystemConfigStore as the fallback. This lets restoreCooldown
 * resume the countdown whenever the content is built. dismiss cancels the scope's Job, which ends
 * every coroutine launched from this dialog.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.SystemConfigHolder
import app.cache.SystemConfigStore
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.home.AppContext2
import app.ui.theme.TipView
import util.ViewFactory

class PasswordResetDialog(context: Context) : BaseUniversalDialog<PasswordResetDialog>(context) {

    /**
     * A single Job backs every launch here, so one cancel in dismiss stops them all. Once
     * cancelled, that Job stays cancelled, so later launches on this scope do not run.
     */
    private val dialogScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * True only while a reset request is in flight. dismiss returns early while it is set, so the
     * form stays open until the result arrives.
     */
    var blockDismiss = false
    /**
     * Nullable because it is only assigned in createContent. The countdown writes to it through
     * safe calls.
     */
    var btnSendCode: TextView? = null

    /**
     * These four fields are assigned in createContent. The click handlers read them, so they must
     * not run before the content is built.
     */
    private lateinit var etEmail: EditText
    private lateinit var etCode: EditText
    private lateinit var etNewPass: EditText
    private lateinit var etConfirmPass: EditText

    init {
        setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.88f)
        setSurfaceColorRes(R.color.opt_bg_card)
    }

    override fun isWrapInScrollView(): Boolean = true

    /**
     * Stacks a hint, then a card holding the email field, the send-code row, the code field and
     * two password fields, with a divider between the rows. It also registers the dialog buttons.
     */
    override fun createContent(context: Context, contentLayout: ViewGroup): View {
        val layout = ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        layout.setPadding(getDp(16), getDp(8), getDp(16), getDp(16))

        // 提示说明
        val tvHint = TextView(context).apply {
            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            textSize = 13f
            setTextColor(AppContext2.get().getColor(R.color.opt_text_minor))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { 
                topMargin = getDp(4)
                bottomMargin = getDp(16) 
            }
        }
        layout.addView(tvHint)

        // 表单卡片
        val ivCardBg = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = AppContext2.get().getDrawable(R.drawable.bg_shape_rect_fill)
            elevation = getDp(1).toFloat()
        }

        // 邮箱行
        etEmail = createEditText(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        ivCardBg.addView(etEmail)
        ivCardBg.addView(divider(context))

        // 发送按钮行
        val codeRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
        }
        btnSendCode = TextView(context).apply {
            text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
            textSize = 16f
            setTextColor(AppContext2.get().getColor(R.color.opt_brand1))
            setOnClickListener { handleSendCode() }
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        codeRow.addView(btnSendCode)
        ivCardBg.addView(codeRow)
        ivCardBg.addView(divider(context))

        // 验证码输入框
        etCode = createEditText(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), InputType.TYPE_CLASS_NUMBER)
        ivCardBg.addView(etCode)
        ivCardBg.addView(divider(context))

        // 新密码
        etNewPass = createEditText(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        ivCardBg.addView(etNewPass)
        ivCardBg.addView(divider(context))

        // 确认密码
        etConfirmPass = createEditText(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), 
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        ivCardBg.addView(etConfirmPass)

        layout.addView(ivCardBg)

        setPositiveButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())) { 
            handleReset()
        }
        setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))

        // This must run after btnSendCode is assigned, because the countdown it may start writes
        // that button's text.
        restoreCooldown()

        return layout
    }

    /**
     * Clearing the background removes the default field underline, so the dividers alone separate
     * the rows inside the card.
     */
    private fun createEditText(context: Context, hint: String, inputType: Int): EditText {
        return EditText(context).apply {
            this.hint = hint
            this.inputType = inputType
            textSize = 16f
            setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            background = null
            setHintTextColor(AppContext2.get().getColor(2063991607))
            setTextColor(AppContext2.get().getColor(R.color.opt_text_msg))
            typeface = Typeface.DEFAULT
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun divider(context: Context): View {
        return View(context).apply {
            val h = com.bumptech.glide.c.A(0.5f).toInt()
            // The height is clamped to at least 1 pixel: if the computed value truncates to 0
            // after toInt, the line would otherwise vanish.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                if (h < 1) 1 else h
            ).apply { marginStart = getDp(16) }
            setBackgroundColor(AppContext2.get().getColor(R.color.opt_line))
        }
    }

    /**
     * The button stays clickable during the countdown, so this method enforces the cooldown itself
     * before any request is sent.
     */
    private fun handleSendCode() {
        val email = ViewFactory.trimmedText(etEmail)
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }

        // 检查冷却时间（缓存优先，缺失时读取配置表并写回缓存）
        val key = KEY_LAST_SEND_AT.trim()
        val cached = SystemConfigHolder.cache[key]
        val lastSendTime: Long
        if (cached != null) {
            // A Long is used as is. Any other value is converted: a Number by toLong, a Boolean to
            // 1 or 0, and anything else parsed as a double first, then as a long. Anything
            // unparseable leaves 0, and a timestamp of 0 always allows sending.
            if (cached is Long) {
                lastSendTime = cached
            } else {
                var parsed = 0L
                val raw = cached.toString()
                try {
                    val value = when (cached) {
                        is Number -> cached.toLong()
                        is Boolean -> if (cached) 1L else 0L
                        else -> raw.toDoubleOrNull()?.toLong() ?: raw.toLongOrNull()
                    }
                    parsed = value ?: parsed
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                lastSendTime = parsed
            }
        } else {
            // On a cache miss the stored value is parsed and written back, even when it is 0, so
            // the next lookup does not read the store again.
            var parsed = 0L
            val stored = SystemConfigStore.getConfig(key)?.value
            if (stored != null) {
                try {
                    parsed = stored.toDoubleOrNull()?.toLong() ?: stored.toLongOrNull() ?: parsed
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            SystemConfigHolder.cache[key] = parsed
            lastSendTime = parsed
        }
        // Example: a code sent 19,500 ms ago gives 60000 - 19500 = 40500 remaining. Integer
        // division then shows 40 seconds.
        val remaining = COOLDOWN_MS - (System.currentTimeMillis() - lastSendTime)
        if (remaining > 0) {
            val seconds = (remaining / 1000).toInt()
            TipView.showError("$seconds")
            return
        }

        // 发送验证码
        val scope = dialogScope
        // A null result is treated as code -4 on the main thread.
        scope.launch(Dispatchers.IO) {
            val result = AccountApi.sendResetEmail(email)

            withContext(Dispatchers.Main) {
                val code = result?.code ?: -4

                // The send time is recorded only on success, so a failed send can be retried at
                // once.
                if (result?.isSuccess == true) {
                    SystemConfigHolder.setConfigValue(
                        KEY_LAST_SEND_AT,
                        System.currentTimeMillis()
                    )
                    // 显示短提示
                    TipView.showWarn(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    // 启动倒计时
                    startCountdown(COOLDOWN_MS)
                } else {
                    // Message priority is: the text mapped from the code, then the server's msg,
                    // then a fixed fallback.
                    val errMsg = msgForSendCode(code)
                        ?: (result?.msg ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    TipView.showError(errMsg)
                }
            }
        }
    }

    private fun handleReset() {
        val email = ViewFactory.trimmedText(etEmail)
        val code = ViewFactory.trimmedText(etCode)
        // The passwords are not trimmed, unlike the email and code, so leading or trailing spaces
        // count toward the length and the match.
        val newPass = etNewPass.text.toString()
        val confirmPass = etConfirmPass.text.toString()

        // 校验邮箱
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        // 校验验证码
        if (code.length != 6 || !code.all { it.isDigit() }) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        // 校验密码
        if (newPass.length !in 6..16 
            || !Pattern.compile(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                .matcher(newPass).matches()) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        if (newPass != confirmPass) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }

        // This is set before the request starts, so taps outside the dialog or the negative button
        // cannot close the form mid-request.
        blockDismiss = true
        com.bumptech.glide.c.N(etConfirmPass)
        LoadingDialog.show(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        val scope = dialogScope
        scope.launch(Dispatchers.IO) {
            val result = AccountApi.resetPassword(
                email,
                code,
                newPass
            )

            withContext(Dispatchers.Main) {
                LoadingDialogManager.dismiss()
                // This is cleared before the outcome is handled, so the dismiss() passed to
                // onSuccess really closes this dialog.
                blockDismiss = false
                val ok = result?.isSuccess == true
                val msg = if (result?.isSuccess == true) {
                    result.msg
                } else {
                    // Failures use the same priority as sending: the mapped text, then the server
                    // msg, then the fallback.
                    msgForReset(result?.code ?: -4) ?: result?.msg ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                }
                if (ok) PasswordResetDialog(context).onSuccess(msg) { dismiss() } else PasswordResetDialog(context).onError(msg)
            }
        }
    }

    /**
     * While a reset is pending this does nothing. Otherwise it cancels the Job first, stopping the
     * countdown and any request continuation, then closes the dialog.
     */
    override fun dismiss() {
        if (blockDismiss) return
        dialogScope.coroutineContext[Job]?.cancel()
        super.dismiss()
    }

    /**
     * Maps the send-code result codes to messages. Unknown codes return null so the caller can
     * fall back to the server's msg. -4 is the code used when the result is null.
     */
    private fun msgForSendCode(code: Int): String? = when (code) {
        -4 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        -1 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        15 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        19 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        11 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        12 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        13 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        else -> null
    }

    /**
     * Maps the reset result codes to messages the same way. Null for any other code lets the
     * server's msg show instead.
     */
    private fun msgForReset(code: Int): String? = when (code) {
        -4 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        10 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        17 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        -103 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        -102 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        -101 -> com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        else -> null
    }

    // ===== 倒计时逻辑 =====
    private fun restoreCooldown() {
        // 读取上次发送时间（缓存优先，缺失时读取配置表并写回缓存）
        val key = KEY_LAST_SEND_AT.trim()
        // This is the same cache-then-store lookup and parsing as in handleSendCode, with the same
        // write-back on a miss.
        val cached = SystemConfigHolder.cache[key]
        val lastSendTime: Long
        if (cached != null) {
            if (cached is Long) {
                lastSendTime = cached
            } else {
                var parsed = 0L
                val raw = cached.toString()
                try {
                    val value = when (cached) {
                        is Number -> cached.toLong()
                        is Boolean -> if (cached) 1L else 0L
                        else -> raw.toDoubleOrNull()?.toLong() ?: raw.toLongOrNull()
                    }
                    parsed = value ?: parsed
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                lastSendTime = parsed
            }
        } else {
            var parsed = 0L
            val stored = SystemConfigStore.getConfig(key)?.value
            if (stored != null) {
                try {
                    parsed = stored.toDoubleOrNull()?.toLong() ?: stored.toLongOrNull() ?: parsed
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            SystemConfigHolder.cache[key] = parsed
            lastSendTime = parsed
        }
        // Only a positive remainder restarts the countdown. For example, a code sent 45 s ago
        // resumes at 15000 ms. No message is shown here.
        val remaining = COOLDOWN_MS - (System.currentTimeMillis() - lastSendTime)
        if (remaining > 0) {
            startCountdown(remaining)
        }
    }

    /**
     * Ticks once per second on Main, showing the seconds truncated. For example, 40500 ms shows
     * 40, 39 … 1, then 0 at 500 ms, and exits at -500.
     */
    private fun startCountdown(remainingMillis: Long) {
        dialogScope.launch(Dispatchers.Main) {
            var millis = remainingMillis
            // The loop also ends once the dialog stops showing, even if its Job was not cancelled.
            while (millis > 0 && isShowing) {
                val seconds = (millis / 1000).toInt()
                btnSendCode?.text = "( $seconds )"
                delay(1000)
                millis -= 1000
            }
            // This runs when the loop ends normally or the dialog is hidden. It is skipped on
            // cancellation, because delay throws and the coroutine ends there.
            btnSendCode?.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        }
    }

    // The reset's outcome: success tells it, closes the form and opens the login; an error is shown.
    fun onSuccess(msg: String, close: () -> Unit) {
        TipView.holder.showHighlight(msg)
        close()
        // The login dialog opens only after close() has run.
        LoginDialog(context).show()
    }

    fun onError(msg: String) = TipView.holder.showDialog(msg)

    companion object {
        // 60 seconds in milliseconds. It is used both for the send check and for the countdown
        // length.
        private const val COOLDOWN_MS = 60_000L
        // Holds the last successful send time in epoch milliseconds, as taken from
        // System.currentTimeMillis.
        private val KEY_LAST_SEND_AT = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
    }
}
