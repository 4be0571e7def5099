/*
 * Shows a bottom-anchored chat dialog that sends typed text to an AI model through AiChatManager
 * and lists the exchange in a RecyclerView. The constructor configures the base dialog and picks a
 * session id. createContent builds the message list and input row, loads the session's stored
 * history and assigns the lateinit views, so setLoading and sendMessage only work after it has
 * run. show() stretches the window to full screen so the frame from buildRootView catches outside
 * taps while the card sits at the bottom. Each send appends the user message, then appends the
 * reply or shows an error, switching the loading state around the request.
 */
package cn.valsaria.tools.ai.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.theme.Logger
import app.ui.theme.TipView
import cn.valsaria.tools.ai.data.settings.AiSettingsManager.INSTANCE as AiSettingsManager
import cn.valsaria.tools.ai.domain.manager.AiChatManager
import cn.valsaria.tools.ai.domain.model.AiMessage
import cn.valsaria.tools.ai.domain.model.AiModelConfig
import cn.valsaria.tools.ai.ui.AiUIHelper
import cn.valsaria.tools.ai.ui.AiUIHelper.dp2px
import cn.valsaria.tools.ai.ui.adapter.AiMessageAdapter
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When targetModelId is given, the dialog talks to that model instead of the active one, and it
 * uses a session of its own.
 */
class AiChatDialog(
    context: Context,
    private val targetModelId: String? = null
) : BaseUniversalDialog<AiChatDialog>(context) {

    private val sessionId: String
    private val adapter: AiMessageAdapter
    private val scope: CoroutineScope
    /**
     * These three views are assigned only in createContent; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var inputEt: EditText
    private lateinit var sendBtn: ImageButton
    private fun setLoading(loading: Boolean) {
        adapter.setLoading(loading)
        if (loading) {
            // Scrolling is posted so it runs after the RecyclerView has laid out the adapter
            // change made just above.
            recyclerView.post {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1)
            }
        }
        // Disabling the button while loading stops a second request from starting before the first
        // finishes.
        sendBtn.setEnabled(!loading)
        sendBtn.setAlpha(if (loading) 0.5f else 1.0f)
    }
    
    
    init {
        setSurfaceColorRes(2063990816)
        setWidthRatio(0.95f)
        setMaxHeightRatio(0.7f)
        setUseMaxFrameWeight(false)
        updateTitle()
        setSoftInputMode(16)
        setGravity(80)
        // The card is lifted 10 dp above the bottom edge, for example 30 px at a density of 3;
        // buildRootView reads this as the bottom margin.
        setYOffset(dp2px(context, 10f).toInt())
        // Each target model gets its own prefixed session id, so its history stays apart from
        // other sessions.
        sessionId = if (targetModelId != null) "test_session_$targetModelId" else c.t(byteArrayOf(), byteArrayOf())
        adapter = AiMessageAdapter(context)
        // The scope runs on the main dispatcher, so the coroutine body can update views directly
        // after the suspending request returns.
        scope = CoroutineScope(Dispatchers.Main)
    }
    
    
    private fun updateTitle() {
        // The title uses the target model when one is given and the active model otherwise; a
        // missing model falls back to the c.t value.
        val model = if (targetModelId != null) {
            AiSettingsManager.getModels().firstOrNull { it.id == targetModelId }
        } else {
            AiSettingsManager.getActiveModel()
        }
        setTitle(model?.let { "${it.name})" }
            ?: c.t(byteArrayOf(), byteArrayOf()))
    }
    
    
    override fun buildRootView(context: Context): View {
        val dialogView = super.buildRootView(context)
    
        val frameLayout = android.widget.FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A tap on the full-screen frame outside the card dismisses the dialog.
            setOnClickListener { dismiss() }
        }
    
        
        // The card width is the screen width times widthRatio; for example 1080 px × 0.95 gives
        // 1026 px.
        val params = android.widget.FrameLayout.LayoutParams(
            (context.resources.displayMetrics.widthPixels * widthRatio).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = yOffset
        }
    
        frameLayout.addView(dialogView, params)
    
        // This empty listener consumes taps on the card, so they never reach the frame's dismiss
        // listener.
        dialogView.setOnClickListener { }
    
        return frameLayout
    }
    
    
    // No ScrollView wrapper
    override fun isWrapInScrollView() = false
    
    /**
     * Both the stored session and the visible list are cleared; otherwise the history would return
     * from getSessionHistory the next time the content is built.
     */
    fun clearHistory() {
        AiChatManager.clearSession(sessionId)
        adapter.setMessages(emptyList())
    }
    
    override fun createContent(context: Context, parent: ViewGroup): View {
        // The title is refreshed here so it reflects model changes made after the dialog was
        // constructed.
        updateTitle()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
    
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AiChatDialog.adapter
            // A height of 0 with weight 1 lets the list take whatever height the input row and
            // bottom spacer leave.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                 0,
                1f
            )
            setPadding(0, 0, 0, dp2px(context, 8f).toInt())
            // With clipToPadding off, items can scroll into the bottom padding instead of being
            // cut off at it.
            clipToPadding = false
        }
        root.addView(recyclerView)
    
        root.addView(AiUIHelper.createSeparator(context))
    
        val inputRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            val pad = dp2px(context, 12f).toInt()
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(AiUIHelper.getCardColor(context))
            gravity = Gravity.CENTER_VERTICAL
        }
    
        val inputContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            
            val radius = dp2px(context,18f)
            val shape = android.graphics.drawable.GradientDrawable().apply {
                setColor(AiUIHelper.getBackgroundColor(context))
                cornerRadius = radius
                setStroke(dp2px(context, 0.5f).toInt(), AiUIHelper.getSeparatorColor(context))
            }
            background = shape
            
            // Width 0 with weight 1 makes the rounded field fill the row, apart from the 40 dp
            // send button and its 8 dp margin.
            layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            
            // Horizontal padding
            val space = dp2px(context, 12f).toInt()
            setPadding(space, 0, space, 0)
        }
    
        inputEt = EditText(context).apply {
            hint = c.t(byteArrayOf(), byteArrayOf())
            setHintTextColor(AiUIHelper.getSecondaryTextColor(context))
            setTextColor(AiUIHelper.getTextColor(context))
            textSize = 15f
            background = null
            // The field grows with its text up to five lines and then scrolls inside itself.
            maxLines = 5
            
            setPadding(0, dp2px(context, 8f).toInt(), 0, dp2px(context, 8f).toInt())
            
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        inputContainer.addView(inputEt)
    
        sendBtn = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_send)
            background = AiUIHelper.getRippleDrawable(context, 0)
            setColorFilter(AiUIHelper.getPrimaryColor(context))
            val size = dp2px(context, 40f).toInt()
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginStart = dp2px(context, 8f).toInt()
            }
            setOnClickListener {
                // The text is trimmed, so blank or whitespace-only input sends nothing.
                val text = inputEt.text.toString().trim()
                if (text.isNotEmpty()) {
                    sendMessage(text)
                }
            }
        }
    
        inputRow.addView(inputContainer)
        inputRow.addView(sendBtn)
        root.addView(inputRow)
    
        // Keep the latest message visible when the layout shrinks (e.g. keyboard shown)
        root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                // ADJUST_RESIZE in show() shrinks the layout when the keyboard opens, and that is
                // what triggers this scroll.
                recyclerView.post {
                    if (adapter.itemCount > 0) {
                        recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }
    
        val extraSpace = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                1,
                dp2px(context, 8f).toInt()
            )
        }
        root.addView(extraSpace)
    
        
        val initialMessages = AiChatManager.getSessionHistory(sessionId)
        adapter.setMessages(initialMessages)
    
        // The guard avoids scrolling to position -1 when the session has no history.
        if (adapter.itemCount > 0) {
            recyclerView.post {
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
    
        // The warning checks only the active model, even when a targetModelId is set.
        if (AiSettingsManager.getActiveModel() == null) {
            TipView.holder.showMessage(c.t(byteArrayOf(), byteArrayOf()))
        }
    
        return root
    }
    
    private fun sendMessage(text: String) {
        setLoading(true)
        // The user's message is shown right away, before the request, and the input is then
        // cleared.
        adapter.addMessage(
            AiMessage(
               c.t(byteArrayOf(), byteArrayOf()),
                text
            )
        )
        inputEt.setText("")
        
        recyclerView.post {
            if (adapter.itemCount > 0) {
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }
        
        scope.launch {
            try {
                // The system prompt is chosen the same way as the title, and it is null when the
                // model is not found.
                val systemPrompt = if (targetModelId != null) {
                    AiSettingsManager.getModels().firstOrNull { it.id == targetModelId }?.systemPrompt
                } else {
                    AiSettingsManager.getActiveModel()?.systemPrompt
                }
        
                val result = AiChatManager.sendMessage(
                    sessionId = sessionId,
                    content = text,
                    systemPrompt = systemPrompt,
                    overrideModelId = targetModelId
                )
        
                // A failure inside the returned Result goes to onFailure; exceptions thrown
                // outside it go to the catch block below.
                result.onSuccess { response ->
                    adapter.addMessage(
                        AiMessage(
                            c.t(byteArrayOf(), byteArrayOf()),
                            response
                        )
                    )
                }.onFailure { error ->
                    TipView.holder.showError("${error.message}")
                }
            } catch (e: Exception) {
                Logger.error(c.t(byteArrayOf(), byteArrayOf()), e)
                TipView.holder.showError("${e.message}")
            } finally {
                // The finally block re-enables sending after success, failure or an exception
                // alike.
                setLoading(false)
                
                recyclerView.post {
                    if (adapter.itemCount > 0) {
                        recyclerView.scrollToPosition(adapter.itemCount - 1)
                    }
                }
            }
        }
    }
    
    override fun show() {
        super.show()
        // The window is stretched to full size with no offset or padding, so the frame fills the
        // screen while the card keeps its place through its own gravity and margin.
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            attributes = attributes?.apply {
                
                height = WindowManager.LayoutParams.MATCH_PARENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                y = 0
            }
            decorView.setPadding(0, 0, 0, 0)
        }
    }
}
