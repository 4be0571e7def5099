/*
 * A single shared loading dialog: a rounded, primary-colored card holding a progress bar, an
 * optional message and an optional custom view, inflated once and then reused. The companion holds
 * one lazily created instance behind double-checked locking. show(message) creates that instance
 * on first use, show(context, message) acts only if it already exists, and reset dismisses it and
 * drops it. The message is kept in savedMessage, so it can be set before the views exist and still
 * appears once they are inflated. A per-instance enable flag blocks showDialog and showDelayed,
 * and turning it off dismisses at once.
 */
package cn.valsaria.tools.dialog.type

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.home.AppContext2
import cn.valsaria.tools.R
import app.hook6.UiHelpers
import cn.valsaria.tools.dialog.BaseUniversalDialog

/**
 * 全局Loading对话框
 */
class LoadingDialog private constructor(context: Context
) : BaseUniversalDialog<LoadingDialog>(context) {
    
    /**
     * Through LoadingDialogManager, close here dismisses the shared instance if there is one.
     */
    companion object : LoadingDialogManager() {
        /**
         * Volatile so the unsynchronized first read in getInstance sees an instance published by
         * another thread.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LoadingDialog? = null
        
        /**
         * 获取全局实例
         */
        @JvmStatic
        fun getInstance(context: Context): LoadingDialog {
            // The context is used only when the instance is first created; later calls ignore
            // their context and return the existing dialog.
            return instance ?: synchronized(this) {
                instance ?: LoadingDialog(context).also { instance = it }
            }
        }

        /**
         * 使用已有的全局实例显示消息
         */
        @JvmStatic
        fun show(context: Context, message: String) {
            // Does nothing when no instance exists yet; the context argument itself is never used.
            instance?.let {
                it.setMessage(message)
                it.showDialog()
            }
        }
 

        
        /** Shows the global loading dialog with this message, creating it on first use. */
        @JvmStatic
        fun show(message: String) {
            getInstance(AppContext2.getContext()).setMessage(message).showDialog()
        }

        override fun close() {
            instance?.dismiss()
        }

        @JvmStatic
        fun reset() {
            // After reset, the next getInstance builds a fresh dialog, with new views and the
            // enable flag back to true.
            synchronized(this) {
                instance?.dismiss()
                instance = null
            }
        }
    }
    
    private var progressBar: ProgressBar? = null
    private var messageText: TextView? = null
    private var customContentContainer: LinearLayout? = null
    private var rootView: View? = null
    private var savedMessage: String? = null

    /**
     * Belongs to each instance, so it does not survive reset.
     */
    private var isGlobalEnabled = true


    init {
        // 配置基类
        setWidthRatio(0.3f)
        setMaxHeightRatio(0.3f)
        setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }
    
    /**
     * 构建 Root View
     */
    override fun buildRootView(context: Context): View {
        setTitle(null)  // Loading 无标题

        val primaryColor =
            AppContext2.getResources().getColor(R.color.colorPrimary)

        val card =
            UiHelpers.createLinearLayout(
                context,
                LinearLayout.VERTICAL,
                Gravity.CENTER
            ).apply {

                background = GradientDrawable().apply {
                    cornerRadius = getDp(14).toFloat()
                    setColor(primaryColor)
                }

                clipToOutline = true
                elevation = 8f
            }

        // createContent can return the cached rootView, which may still be attached to a card from
        // an earlier build. addView throws when a child already has a parent, so it is detached
        // first.
        val content = createContent(context, card)
        content.parent?.let {
            (it as? ViewGroup)?.removeView(content)
        }

        card.addView(
            content,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        return card
    }

    /**
     * 创建内容，只在首次调用时加载布局
     */
    override fun createContent(context: Context, parent: ViewGroup): View {
        // 如果已经创建过（复用），直接返回现有rootView
        if (rootView != null) {
            return rootView!!
        }

        // 首次创建
        val customView =
            c3.h.h(
                R.layout.layout_dialog_universal,
                LayoutInflater.from(context),
                parent,
                false
            )

        // Cached before the view lookups, so later builds return this same tree and the field
        // references stay valid.
        rootView = customView

        progressBar = customView.findViewById(R.id.progress_bar)
        messageText = customView.findViewById(R.id.message)
        customContentContainer =
            customView.findViewById(R.id.custom_content_container)

        // Applies a message set before the first build; setMessage could only store it then,
        // because messageText was still null.
        if (savedMessage != null) {

            messageText?.text = savedMessage
            messageText?.visibility = View.VISIBLE

        } else {

            messageText?.visibility = View.GONE
        }

        // Hidden only on first inflation. setCustomContent called before the first build finds no
        // container and does nothing.
        customContentContainer?.visibility = View.GONE

        return customView
    }
    
    /**
     * 更新消息
     */
    fun setMessage(message: String?): LoadingDialog {
        savedMessage = message
        messageText?.text = message ?: ""
        // Null and empty both hide the text view.
        messageText?.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }
    
    /**
     * isWrapInScrollView - Loading 不需要ScrollView
     */
    override fun isWrapInScrollView(): Boolean = false
    
    /**
     * 设置自定义内容
     */
    fun setCustomContent(customContent: View): LoadingDialog {
        customContentContainer?.removeAllViews()
        customContentContainer?.addView(customContent)
        customContentContainer?.visibility = View.VISIBLE
        return this
    }
    
    /**
     * 清除自定义内容
     */
    fun clearCustomContent(): LoadingDialog {
        customContentContainer?.removeAllViews()
        customContentContainer?.visibility = View.GONE
        return this
    }
    
    /**
     * 启用/禁用全局Loading
     */
    fun setGlobalEnabled(enabled: Boolean): LoadingDialog {
        // Turning it back on does not reshow the dialog; a later showDialog is needed.
        this.isGlobalEnabled = enabled
        // 禁用时立即关闭
        if (!enabled) {
            dismiss()
        }
        return this
    }

    /**
     * 显示对话框（检查全局开关）
     */
    fun showDialog() {
        // While disabled the call is dropped, not queued.
        if (!isGlobalEnabled) return
        show()
    }

    /**
     * 延迟关闭
     */
    fun dismissDelayed(delayMs: Long = 100) {

        // Posting to the main looper runs the dismiss on the UI thread whatever thread calls this.
        // Each call makes a new Handler and nothing cancels earlier posts, so a pending dismiss
        // still fires if the dialog is shown again before the delay ends.
        val ma =
            android.os.Handler(
                android.os.Looper.getMainLooper()
            )

        ma.postDelayed({

            dismiss()

        }, delayMs)
    }
    
    /**
     * 延迟显示（检查全局开关）
     */
    fun showDelayed(delayMs: Long = 300) {

        // The flag is checked now and again when the post runs, so disabling within the delay, 300
        // ms by default, stops the show.
        if (!isGlobalEnabled)
            return

        val ma =
            android.os.Handler(
                android.os.Looper.getMainLooper()
            )

        ma.postDelayed({

            if (isGlobalEnabled) {
                showDialog()
            }

        }, delayMs)
    }

}
