/*
 * A confirmation dialog for a chat reply: it shows the contact and the source message, holds an
 * editable draft, and offers buttons to regenerate the draft, send it as text, send it as voice,
 * or close. Callers set the payload and callbacks first, because createContent reads them when it
 * builds the views. Draft loading and speech synthesis run as coroutines in dialogScope, and
 * dismiss cancels that scope. Button clicks reach the private actions through
 * WxReplyConfirmSupplier and the companion functions.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import app.hook6.UiHelpers
import app.ui.theme.TipView
import cn.valsaria.tools.app.code.wechat.TtsConfig as WxReplySender
import cn.valsaria.tools.dialog.BaseUniversalDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WxReplyConfirmDialog(context: Context) : BaseUniversalDialog<WxReplyConfirmDialog>(context) {

    /**
     * The main dispatcher lets the coroutines touch views directly. SupervisorJob keeps one failed
     * child from cancelling the other jobs in the scope.
     */
    private val dialogScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Both views are assigned only in createContent. Calling loadInitialDraft, sendText or
     * sendVoice before the content exists throws UninitializedPropertyAccessException.
     */
    lateinit var editView: EditText
    lateinit var statusView: TextView
    private lateinit var sourceView: TextView
    var userName = ""
    var nickname = ""
    var sourceMessage = ""
    var preferVoice = false
    /**
     * Runs only after a successful text send, before the dialog closes.
     */
    private var onSent: (() -> Unit)? = null

    init {
        title = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        widthRatio = 0.92F
        setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
    }

    /**
     * These values are read once, in createContent. Changes made after the content is built do not
     * appear in the views, except that the send paths read userName each time they run.
     */
    fun setPayload(
        userName: String,
        nickname: String,
        sourceMessage: String,
        preferVoice: Boolean
    ): WxReplyConfirmDialog {
        this.userName = userName
        this.nickname = nickname
        this.sourceMessage = sourceMessage
        this.preferVoice = preferVoice
        return this
    }

    fun setOnSent(callback: (() -> Unit)?): WxReplyConfirmDialog {
        onSent = callback
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun createContent(context: Context, parent: ViewGroup): View {
        val content = c3.h.i(context, 1)
        content.setPadding(getDp(16), 0, getDp(16), getDp(16))
        content.addView(label(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())))
        // A nickname that is empty or only whitespace falls back to userName, so ("wxid_a", "  ")
        // shows "wxid_a".
        content.addView(code(context, nickname.ifBlank { this.userName }))
        content.addView(label(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())))
        sourceView = code(context, this.sourceMessage.ifBlank { com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) })
        content.addView(sourceView)
        editView = UiHelpers.addViewAndCreateEditText(
            content,
            label(context, com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())),
            context
        )
        editView.setHint(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        editView.minLines = 4
        editView.maxLines = 8
        editView.gravity = Gravity.TOP or Gravity.START
        // Combining the multi-line flag with the text class lets the Enter key insert newlines
        // instead of finishing input.
        editView.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editView.textSize = 14F
        editView.setTextColor(AppContext2.resources.getColor(2063991605))
        editView.setHintTextColor(AppContext2.resources.getColor(2063991607))
        editView.setBackgroundResource(2064122223)
        editView.setPadding(getDp(14), getDp(12), getDp(14), getDp(12))
        content.addView(editView)
        statusView = TextView(context)
        statusView.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        statusView.textSize = 12F
        statusView.setTextColor(AppContext2.resources.getColor(2063991606))
        statusView.setPadding(getDp(2), getDp(8), getDp(2), getDp(8))
        content.addView(statusView)
        // Two rows of two buttons each. Each button's click runs a WxReplyConfirmSupplier built
        // with this dialog and an index from 0 to 3. The unchecked cast to a function type is why
        // createContent suppresses UNCHECKED_CAST.
        content.addView(actionRow(context,
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            WxReplyConfirmSupplier(this, 0) as () -> Unit, WxReplyConfirmSupplier(this, 1) as () -> Unit))
        content.addView(actionRow(context,
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
            WxReplyConfirmSupplier(this, 2) as () -> Unit, WxReplyConfirmSupplier(this, 3) as () -> Unit))
        return content
    }

    /**
     * The scope is cancelled before the dialog closes, so a pending draft load or synthesis cannot
     * update views afterward. A cancelled scope does not run new launches, so this dialog cannot
     * load or synthesize again after dismiss.
     */
    override fun dismiss() {
        dialogScope.cancel()
        super.dismiss()
    }

    /**
     * Each button gets width 0 and weight 1, so the two split the row equally. They are 42dp tall,
     * and the 6dp margins on their inner sides leave a 12dp gap.
     */
    private fun actionRow(
        context: Context,
        leftText: String,
        rightText: String,
        leftAction: () -> Unit,
        rightAction: () -> Unit
    ): View {
        val row = c3.h.i(context, 0)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        row.layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = getDp(8)
        }
        val leftButton = button(context, leftText, leftAction)
        val leftParams =
            LinearLayout.LayoutParams(0, getDp(42), 1F).apply { marginEnd = getDp(6) }
        row.addView(leftButton, leftParams)
        row.addView(
            button(context, rightText, rightAction),
            LinearLayout.LayoutParams(0, getDp(42), 1F).apply { marginStart = getDp(6) })
        return row
    }

    private fun button(context: Context, text: String, action: () -> Unit): TextView {
        val button = TextView(context)
        button.text = text
        button.gravity = Gravity.CENTER
        button.textSize = 13F
        button.typeface = Typeface.DEFAULT_BOLD
        button.setTextColor(AppContext2.resources.getColor(2063991605))
        button.setBackgroundResource(2064122223)
        button.setOnClickListener { action() }
        return button
    }

    private fun label(context: Context, text: String): TextView {
        val label = UiHelpers.createTextView(context, text, 13F)
        label.typeface = Typeface.DEFAULT_BOLD
        label.setTextColor(AppContext2.resources.getColor(2063991605))
        label.setPadding(getDp(2), getDp(12), getDp(2), getDp(6))
        return label
    }

    /**
     * A read-only padded block that uses the same background resource as the edit field and the
     * buttons.
     */
    private fun code(context: Context, text: String): TextView {
        val view = UiHelpers.createTextView(context, text, 13F)
        view.setTextColor(AppContext2.resources.getColor(2063991605))
        view.setBackgroundResource(2064122223)
        view.setPadding(getDp(14), getDp(12), getDp(14), getDp(12))
        return view
    }

    /**
     * Sets the status text first, then runs the given listener through WxReplyLoadCoroutine in
     * dialogScope. That coroutine owns how the returned string is used.
     */
    fun loadInitialDraft(listener: suspend () -> String) {
        statusView.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        dialogScope.launch(block = WxReplyLoadCoroutine(listener as Function1<*, *>, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Reuses the load path with SendVoiceReplyCoroutine bound to this dialog as the listener.
     */
    private fun regenerate() {
        loadInitialDraft(SendVoiceReplyCoroutine(this))
    }

    /**
     * The draft is trimmed before the check, so input like "  \n " becomes empty. That shows an
     * error and keeps the dialog open. On success the order is: send to userName, invoke onSent,
     * show the tip, then dismiss.
     */
    private fun sendText() {
        val reply = editView.text?.toString().orEmpty().trim()
        if (reply.isBlank()) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        WxReplySender.sendText(userName, reply)
        onSent?.invoke()
        TipView.showSuccess(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        dismiss()
    }

    /**
     * Unlike sendText, this method neither dismisses the dialog nor calls onSent. It hands the
     * trimmed reply to SpeechSynthesisCoroutine in dialogScope, and closing the dialog first
     * cancels that coroutine.
     */
    private fun sendVoice() {
        val reply = editView.text?.toString().orEmpty().trim()
        if (reply.isBlank()) {
            TipView.showError(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
            return
        }
        statusView.text = com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        dialogScope.launch(block = SpeechSynthesisCoroutine(reply, this))
    }

    /** The four action buttons, as WxReplyConfirmSupplier calls them. */
    companion object {
        /**
         * Each function returns the Unit result typed as Any, so callers always get a value back.
         */
        @JvmStatic fun invokeRegenerate(dialog: WxReplyConfirmDialog): Any = dialog.regenerate()
        @JvmStatic fun invokeSendText(dialog: WxReplyConfirmDialog): Any = dialog.sendText()
        @JvmStatic fun invokeSendVoice(dialog: WxReplyConfirmDialog): Any = dialog.sendVoice()
        @JvmStatic fun invokeDismiss(dialog: WxReplyConfirmDialog): Any = dialog.dismiss()
    }
}
