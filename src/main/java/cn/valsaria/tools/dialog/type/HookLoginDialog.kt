package cn.valsaria.tools.dialog.type

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.SystemConfigStore
import app.home.AppContext2
import app.ui.theme.TipView
import cn.valsaria.tools.common.http.data.JsonLoginInfo
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.home.JsonUserInfoDevice
import com.bumptech.glide.c
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The in-host login: account (with the accounts used before) and password, then the device this login takes; in the
 * device list a device can get the tag typed above it. Kept open while a request runs.
 */
class HookLoginDialog(context: Context) : BaseUniversalDialog<HookLoginDialog>(context) {
    @JvmField var onLoginSuccess: ((JsonLoginInfo) -> Unit)? = null
    @JvmField var blockDismiss = false
    private lateinit var root: LinearLayout
    private lateinit var etUser: EditText
    private lateinit var etPass: EditText
    private var account = ""
    private var password = ""

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) { login() }
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
        // Signed in already: the account can be checked anew
        if (AppContext2.getLoginInfo() != null) setNeutralButton(c.t(byteArrayOf(), byteArrayOf())) { blockDismiss = true; start(LoginContinuation(it, onLoginSuccess, null)) }
    }

    override fun createContent(context: Context, container: ViewGroup?): View {
        root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(getDp(16), 0, getDp(16), getDp(8)) }
        etUser = EditText(context).apply { hint = c.t(byteArrayOf(), byteArrayOf()); setText(history().firstOrNull()) }
        etPass = EditText(context).apply {
            hint = c.t(byteArrayOf(), byteArrayOf()); inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        root.addView(etUser)
        root.addView(etPass)
        history().forEach { used -> root.addView(TextView(context).apply { text = used; setOnClickListener(ActionClickListener(this@HookLoginDialog, 5, used)) }) }
        return root
    }

    private fun login() {
        account = etUser.text.toString().trim()
        password = etPass.text.toString()
        if (account.isEmpty() || password.isEmpty()) {
            TipView.show(c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        blockDismiss = true
        LoadingDialog.show(c.t(byteArrayOf(), byteArrayOf()))
        start(FirstLoginJob(account, password, this, null))
    }

    override fun dismiss() {
        if (!blockDismiss) super.dismiss()
    }

    /** The accounts used before, newest first (five at most). */
    private fun history(): List<String> =
        SystemConfigStore.getSystemConfigMap()[HISTORY_KEY]?.toString()?.split('\n')?.filter { it.isNotEmpty() } ?: emptyList()

    fun saveToHistory(account: String) =
        SystemConfigStore.putSystemConfig((listOf(account) + (history() - account)).take(5).joinToString("\n"), HISTORY_KEY)

    /** Lists the account's devices: a tap logs in on that device, "tag" gives it the tag typed above the list. */
    fun showDeviceSelection(data: JsonUserInfoDevice) {
        root.removeAllViews()
        val tag = EditText(context).apply { hint = c.t(byteArrayOf(), byteArrayOf()) }
        root.addView(tag)
        data.device.orEmpty().forEach { device ->
            val name = TextView(context).apply { text = device.displayName; setPadding(0, getDp(12), 0, getDp(12)) }
            name.setOnClickListener(ActionClickListener(this, 6, device))
            val tagButton = TextView(context).apply {
                text = c.t(byteArrayOf(), byteArrayOf()); setPadding(getDp(12), getDp(12), 0, getDp(12))
                setOnClickListener {
                    LoadingDialog.show(c.t(byteArrayOf(), byteArrayOf()))
                    start(UpdateDeviceTagCoroutine(account, password, device, tag.text.toString().trim(), { name.text = device.displayName }, null))
                }
            }
            root.addView(LinearLayout(context).apply { addView(name, LinearLayout.LayoutParams(0, -2, 1f)); addView(tagButton) })
        }
    }

    fun handleConfirmLogin(deviceId: Int) {
        blockDismiss = true
        LoadingDialog.show(c.t(byteArrayOf(), byteArrayOf()))
        start(ConfirmLoginCoroutine(account, password, deviceId, this, null))
    }

    fun fetchUserInfoAndFinish(token: String) {
        start(HookLoginCoroutine2(null, this, token))
    }

    fun vibrate(millis: Long) {
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private fun start(job: Function2<*, *, *>) = CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), Dispatchers.IO, job, 2)

    companion object {
        private val HISTORY_KEY get() = c.t(byteArrayOf(), byteArrayOf())

        /** An account used before fills the account field. */
        @JvmStatic fun onAccountClick(dialog: HookLoginDialog, account: String, view: View) = dialog.etUser.setText(account)
    }
}
