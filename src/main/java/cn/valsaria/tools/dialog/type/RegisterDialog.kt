/*
 * Registration dialog that fills its fields from stored configuration, checks the input, and asks
 * the user to confirm contact details before it either requests a verification code or submits a
 * registration. Both requests run on Dispatchers.IO through CoroutineLauncher inside dialogScope,
 * and each is passed this dialog. A 60-second cooldown, worked out from a stored last-send
 * timestamp, is checked before sending and is restored as a button countdown when the content is
 * built. Code outside the class can set blockDismiss and sentInviteCode, which change how dismiss
 * and registration behave.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.cache.SystemConfigHolder
import app.cache.SystemConfigStore
import cn.valsaria.tools.dialog.BaseUniversalDialog
import kotlinx.coroutines.CoroutineScope
import coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.theme.TipView

/**
 * 用户注册弹框。
 *
 * <p>包含用户名、密码、QQ、邮箱、验证码及邀请码。
 * 发送验证码和注册前都会先显示联系方式确认对话框。</p>
 */
class RegisterDialog(context: Context) : BaseUniversalDialog<RegisterDialog>(context) {

    /**
     * Main dispatcher keeps countdown updates on the UI thread, and SupervisorJob stops one
     * failing child from cancelling the others; dismiss cancels this job, after which coroutines
     * launched in the scope are cancelled at once.
     */
    private val dialogScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var etUser: EditText
    private lateinit var etPass: EditText
    private lateinit var etQQ: EditText
    private lateinit var etInviteCode: EditText
    private lateinit var etEmail: EditText
    private lateinit var etCode: EditText
    /**
     * Public and lateinit, assigned in createContent; calling startCountdown before createContent
     * throws UninitializedPropertyAccessException.
     */
    lateinit var btnSendCode: TextView

    /**
     * While true, dismiss returns without closing the dialog; handleRegister sets it, and the
     * confirmation's negative button clears it.
     */
    @JvmField var blockDismiss = false

    /**
     * When non-null, handleRegister sends this value instead of the typed invite code and rejects
     * a field value that differs from it.
     */
    @JvmField var sentInviteCode: String? = null

    init {
        setTitle(com.bumptech.glide.c.t(
            byteArrayOf(  ),       byteArrayOf( )
        ))
        setWidthRatio(0.92f)
        setSurfaceColorRes(2063990816)
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val view = c3.h.h(2064384028, LayoutInflater.from(context), parent, false)

        // Every lateinit field is assigned here, before any handler or the cooldown restore can
        // read it.
        etUser = view.findViewById(2064187848)
        etPass = view.findViewById(2064187846)
        etQQ = view.findViewById(2064187847)
        etInviteCode = view.findViewById(2064187845)
        etEmail = view.findViewById(2064187844)
        etCode = view.findViewById(2064187843)
        btnSendCode = view.findViewById(2064187509)

        // Missing configuration keys come back as an empty string, so the field is simply left
        // blank.
        etUser.setText(readConfigString(
            c3.h.r(  byteArrayOf(),   byteArrayOf()  )
        ))

        etPass.setText(readConfigString(
            c3.h.r(                   byteArrayOf(),                   byteArrayOf()  )
        ))

        etQQ.setText(readConfigString(
            c3.h.r(                   byteArrayOf(),                   byteArrayOf()  )
        ))

        etInviteCode.setText(readConfigString(
            c3.h.r(                   byteArrayOf(),                   byteArrayOf()  )
        ))

        etEmail.setText(readConfigString(
            c3.h.r(            byteArrayOf(),      byteArrayOf()  )
        ))

        btnSendCode.setOnClickListener { handleSendCode() }

        setPositiveButton(
            com.bumptech.glide.c.t(
                byteArrayOf(                            ),                                       byteArrayOf(  )
            )
        ) { handleRegister() }
        setNegativeButton(
            com.bumptech.glide.c.t(
                byteArrayOf(  ),       byteArrayOf( )
            )
        )

        // Runs after btnSendCode is bound, because a restored countdown writes to that button.
        restoreCooldown()
        return view
    }

    /** 读取字符串配置：先查缓存，未命中时从数据库读取并写入缓存。 */
    private fun readConfigString(key: String): String {
        // A cached value that is not a String is turned into text with toString; on a miss the
        // empty fallback is cached as well, so the store is queried only once per key.
        val cached = SystemConfigStore.configCache()[key]
        if (cached != null) {
            return if (cached is String) cached else cached.toString()
        }
        val stored = SystemConfigStore.findSystemConfig(key)?.value ?: ""
        SystemConfigStore.configCache()[key] = stored
        return stored
    }

    /** 读取长整型配置：先查缓存，未命中时从数据库读取、解析并写入缓存，无法解析时为 0。 */
    private fun readConfigLong(key: String): Long {
        // Reads SystemConfigHolder.systemConfigMap, a different map from the configCache that
        // readConfigString uses.
        val cached = SystemConfigHolder.systemConfigMap[key]
        if (cached != null) {
            if (cached is Long) return cached
            val text = cached.toString()
            var result = 0L
            try {
                // Numbers truncate (3.9 gives 3), true gives 1, and text is parsed as a double
                // first, then as a long; for example "1.7E12" gives 1700000000000 and "abc" gives
                // 0.
                val converted: Long? = when (cached) {
                    is Number -> cached.toLong()
                    is Boolean -> if (cached) 1L else 0L
                    else -> text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull()
                }
                result = converted ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }
        var result = 0L
        val stored = SystemConfigStore.findSystemConfig(key)?.value
        if (stored != null) {
            val text = stored.toString()
            try {
                result = text.toDoubleOrNull()?.toLong() ?: text.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The parsed result is cached, including 0 for a missing entry, so later reads skip the
        // store.
        SystemConfigHolder.systemConfigMap[key] = result
        return result
    }

    private fun handleSendCode() {
        val user = c3.h.m(etUser)
        val email = c3.h.m(etEmail)
        val qq = c3.h.m(etQQ)
        val inviteCode = c3.h.m(etInviteCode)
        // The checks run in order and each failure shows one error and stops, so the user sees
        // only the first problem.
        if (!com.bumptech.glide.c.R(user)) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return
        }
        if (!validateContactInfo(email, qq)) return
        confirmContactInfo(
            com.bumptech.glide.c.t(
                byteArrayOf(),                         byteArrayOf( )
            ), com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                )
        ) {
            // The cooldown is checked again when the user confirms. If the last send was 25 s ago,
            // remaining is 35000 and "35" is shown; a timestamp of 0 gives a negative value and
            // sending goes ahead.
            val lastSentAt = readConfigLong(KEY_LAST_SEND_AT.trim())
            val remaining = COOLDOWN_MS - (System.currentTimeMillis() - lastSentAt)
            if (remaining > 0) {
                TipView.holder.showError("${(remaining / 1000).toInt()}")
                return@confirmContactInfo
            }
            CoroutineLauncher.launch(dialogScope, Dispatchers.IO, SendRegCodeAction(user, email, qq, inviteCode, this, null), 0)
        }
    }

    /**
     * The body re-reads the QQ and email fields instead of using the parameters, and message
     * becomes the positive button's label. The confirmation cannot be cancelled by back or an
     * outside touch, so only its buttons close it.
     */
    private fun confirmContactInfo(title: String, message: String, onConfirm: () -> Unit) {
        val emailText = c3.h.m(etEmail)
        val qqText = c3.h.m(etQQ)
        val content = buildString {
            appendLine(qqText)
            appendLine(emailText)
            appendLine()
            append(com.bumptech.glide.c.t(
                byteArrayOf(),                 byteArrayOf( )
            ))
        }
        MessageDialog(context)
            .setTitle(title)
            .setMessage(content)
            .setDialogCancelable(false)
            .setDialogCanceledOnTouchOutside(false)
            .setNegativeButton(
                com.bumptech.glide.c.t(
                    byteArrayOf(  ),       byteArrayOf( )
                )
            ) { blockDismiss = false }
            .setPositiveButton(message, onClick = DialogActionCallback(onConfirm, 3) as (MessageDialog) -> Unit)
            .show()
    }

    private fun handleRegister() {
        val user = c3.h.m(etUser)
        val pass = c3.h.m(etPass)
        val qq = c3.h.m(etQQ)
        val email = c3.h.m(etEmail)
        val code = c3.h.m(etCode)
        val currentInviteCode = c3.h.m(etInviteCode)
        // A non-null sentInviteCode takes precedence over whatever is typed.
        val inviteCode = sentInviteCode ?: currentInviteCode

        if (!com.bumptech.glide.c.R(user) || !com.bumptech.glide.c.R(pass)) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return
        }
        if (!validateContactInfo(email, qq)) return
        // The code must be exactly six characters, all digits; "12345a" and "1234567" are both
        // rejected.
        if (code.length != 6 || code.any { !it.isDigit() }) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return
        }
        // This check applies only once sentInviteCode has been set.
        if (sentInviteCode != null && currentInviteCode != sentInviteCode) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return
        }

        // Set before the confirmation opens, so dismiss calls on this dialog are ignored until the
        // confirmation's negative button clears the flag.
        blockDismiss = true
        confirmContactInfo(
            com.bumptech.glide.c.t(
                byteArrayOf(                            ),       byteArrayOf(                  )
            ), com.bumptech.glide.c.t(
                    byteArrayOf(    ),       byteArrayOf(    )
            )
        ) {
            // Runs only on confirm: it shows the loading dialog, writes the field values through
            // putSystemConfig, then starts RegisterRequestTask with the invite code chosen above.
            LoadingDialog.show(com.bumptech.glide.c.t(
                    byteArrayOf(),      byteArrayOf(     )
                ))
            com.bumptech.glide.c.N(etCode)
            SystemConfigStore.putSystemConfig(user, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            SystemConfigStore.putSystemConfig(pass, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            SystemConfigStore.putSystemConfig(qq, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            SystemConfigStore.putSystemConfig(email, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            SystemConfigStore.putSystemConfig(inviteCode, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            CoroutineLauncher.launch(dialogScope, Dispatchers.IO, RegisterRequestTask(user, pass, email, qq, code, inviteCode, this, null), 0)
        }
    }

    /**
     * The email must match Patterns.EMAIL_ADDRESS as a whole, and QQ must fully match a pattern
     * built at run time; only the first failure is reported.
     */
    private fun validateContactInfo(email: String, qq: String): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return false
        }
        if (!qq.matches(Regex(com.bumptech.glide.c.t(
                byteArrayOf(),      byteArrayOf( )
            )))) {
            TipView.holder.showError(com.bumptech.glide.c.t(
                    byteArrayOf(),
                    byteArrayOf( )
                ))
            return false
        }
        return true
    }

    /**
     * 从配置缓存读取上次发送时间，若仍在冷却期则恢复倒计时。
     * 在 [createContent] 中调用。
     */
    private fun restoreCooldown() {
        // Uses the same formula as the send check, so a stored time of 0 (never sent) leaves
        // remaining negative and starts no countdown.
        val lastSentAt = readConfigLong(KEY_LAST_SEND_AT.trim())
        val remaining = COOLDOWN_MS - (System.currentTimeMillis() - lastSentAt)
        if (remaining > 0) startCountdown(remaining)
    }

    /**
     * 启动验证码发送倒计时。
     * 实时更新按钮文字，倒计时结束后恢复可点击状态。
     */
    fun startCountdown(remaining: Long) {
        // Ticks once per second while r > 0. For example, 35500 shows 35, 34, … 0 across 36 ticks,
        // then restores the label and re-enables the button; dismiss cancels it mid-delay.
        dialogScope.launch(Dispatchers.Main) {
            btnSendCode.isEnabled = false
            var r = remaining
            while (r > 0) {
                btnSendCode.text = (r / 1000).toString()
                delay(1000)
                r -= 1000
            }
            btnSendCode.text = com.bumptech.glide.c.t(
                byteArrayOf(),
                byteArrayOf( )
            )
            btnSendCode.isEnabled = true
        }
    }

    override fun dismiss() {
        if (blockDismiss) return
        // Cancellation happens only after the blockDismiss check, so nothing is cancelled while
        // dismissal is blocked.
        dialogScope.coroutineContext[Job]?.cancel()
        super.dismiss()
    }

    companion object {
        /**
         * Computed once when the class loads; every caller trims it before use.
         */
        private val KEY_LAST_SEND_AT = com.bumptech.glide.c.t(
            byteArrayOf(  ),
            byteArrayOf( )
        )
        /**
         * Sixty seconds, shared by the send-time check and restoreCooldown.
         */
        private const val COOLDOWN_MS = 60000L

        /** The contact confirmation's positive button (DialogActionCallback kind 3): the registration goes on. */
        @JvmStatic
        fun onMessageConfirm(onConfirm: () -> Unit, dialog: MessageDialog): Any {
            onConfirm()
            return Unit
        }
    }
}
