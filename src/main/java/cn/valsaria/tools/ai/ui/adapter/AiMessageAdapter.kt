/*
 * Shows a chat transcript in a RecyclerView: messages holds the message rows in order, and while
 * isLoading is true one extra loading row sits at position messages.size, after every message.
 * setMessages and addMessage fill the list and skip messages with a filtered role, while
 * addOrUpdateAssistant and updateLastMessage rewrite the last entry's content in place.
 * getItemViewType splits positions into message rows (0) and the loading row (1); both are built
 * on a padded LinearLayout container.
 */
package cn.valsaria.tools.ai.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.valsaria.tools.ai.domain.model.AiMessage
import cn.valsaria.tools.ai.ui.AiUIHelper.dp2px
import cn.valsaria.tools.ai.ui.AiUIHelper.getPrimaryColor
import cn.valsaria.tools.ai.ui.AiUIHelper.getSecondaryTextColor
import cn.valsaria.tools.ai.ui.AiUIHelper.getTextColor
import cn.valsaria.tools.ai.ui.AiUIHelper.isDarkMode

import com.bumptech.glide.c

class AiMessageAdapter(
    private val context: Context
) : RecyclerView.Adapter<AiMessageAdapter.ViewHolder>() {

    private val messages = mutableListOf<AiMessage>()
    private var isLoading = false

    /**
     * Rounds to the nearest pixel (+0.5), whereas dp2px results are truncated: 4.dp at density
     * 2.625 is 10.5 + 0.5, giving 11.
     */
    private val Int.dp: Int
        get() = (this * context.resources.displayMetrics.density + 0.5f).toInt()

    fun setMessages(list: List<AiMessage>) {
        messages.clear()
        // Messages whose role equals the filtered value are dropped; a loading row, if shown,
        // stays after the new list.
        messages.addAll(list.filter { it.role != c.t(byteArrayOf(), byteArrayOf()) })
        notifyDataSetChanged()
    }

    fun addMessage(message: AiMessage) {
        if (message.role == c.t(byteArrayOf(), byteArrayOf())) return
        messages.add(message)
        // Notifying messages.size - 1 also works while loading: the new row takes the loading
        // row's old position, and the loading row moves down by one.
        notifyItemInserted(messages.size - 1)
    }

    fun addOrUpdateAssistant(content: String) {
        // When the last entry already has the matched role, its content is replaced through copy()
        // and only that row is rebound; otherwise, including on an empty list, the message goes
        // through addMessage.
        if (messages.isNotEmpty() && messages.last().role == c.t(byteArrayOf(), byteArrayOf())) {
            messages[messages.size - 1] = messages.last().copy(content = content)
            notifyItemChanged(messages.size - 1)
        } else {
            addMessage(AiMessage(c.t(byteArrayOf(), byteArrayOf()), content))
        }
    }

    fun setLoading(loading: Boolean) {
        // Repeated calls with the same state return early, so the loading row is never inserted or
        // removed twice and the notifications stay in step with getItemCount.
        if (isLoading == loading) return
        isLoading = loading
        if (loading) {
            notifyItemInserted(messages.size)
        } else {
            notifyItemRemoved(messages.size)
        }
    }

    fun updateLastMessage(content: String) {
        // Unlike addOrUpdateAssistant, this never appends: on an empty list, or when the last
        // entry has another role, it does nothing.
        if (messages.isNotEmpty() && messages.last().role == c.t(byteArrayOf(), byteArrayOf())) {
            messages[messages.size - 1] = messages.last().copy(content = content)
            notifyItemChanged(messages.size - 1)
        }
    }

    override fun getItemCount(): Int = if (isLoading) messages.size + 1 else messages.size

    override fun getItemViewType(position: Int): Int = if (position == messages.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val p = dp2px(context, 8f).toInt()
            setPadding(p, p, p, p)
        }
        // A LoadingViewHolder first runs the ViewHolder init, which adds the bubble, and only then
        // runs its own init, which clears the container.
        return if (viewType == 1) LoadingViewHolder(container) else ViewHolder(container)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView binds a holder only to positions of its own view type, so
        // messages[position] is reached only for indices below messages.size.
        if (holder is LoadingViewHolder) {
            holder.bind()
        } else {
            holder.bind(messages[position])
        }
    }

    open inner class ViewHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container) {
        /**
         * Bubbles are capped at 75% of the screen width: 810 px on a 1080 px wide display.
         */
        private val bubble: TextView = TextView(context).apply {
            textSize = 16f
            val hPad = dp2px(context, 12f).toInt()
            val vPad = dp2px(context, 10f).toInt()
            setPadding(hPad, vPad, hPad, vPad)
            maxWidth = (context.resources.displayMetrics.widthPixels * 0.75).toInt()
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        init {
            container.addView(bubble)
        }

        fun bind(message: AiMessage) {
            bubble.text = message.content
            val isUser = message.role == c.t(byteArrayOf(), byteArrayOf())

            val params = bubble.layoutParams as LinearLayout.LayoutParams
            params.gravity = if (isUser) Gravity.END else Gravity.START
            bubble.layoutParams = params
            val r = dp2px(context, 18f)

            val shape = GradientDrawable()
            if (isUser) {
                // cornerRadii lists x,y pairs for top-left, top-right, bottom-right and
                // bottom-left; the user bubble gets a 4dp bottom-right corner, and the other
                // branch gets a 4dp bottom-left one.
                shape.cornerRadii = floatArrayOf(r, r, r, r, 4.dp.toFloat(), 4.dp.toFloat(), r, r)
                shape.setColor(getPrimaryColor(context))
                bubble.setTextColor(Color.WHITE)
            } else {
                shape.cornerRadii = floatArrayOf(r, r, r, r, r, r, 4.dp.toFloat(), 4.dp.toFloat())
                shape.setColor(if (isDarkMode(context)) Color.parseColor(c.t(byteArrayOf(), byteArrayOf())) else Color.parseColor(c.t(byteArrayOf(), byteArrayOf())))
                bubble.setTextColor(getTextColor(context))
            }
            bubble.background = shape
        }
    }

    /**
     * Reuses the message container but swaps the bubble for a pill holding a spinner and a label;
     * nothing depends on position, so bind() sets nothing.
     */
    inner class LoadingViewHolder(container: LinearLayout) : ViewHolder(container) {
        /**
         * The pill uses the same 18dp radius as the message bubbles, and its fill is chosen by
         * isDarkMode when the holder is created, not at bind time.
         */
        private val loadingContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val hPad = dp2px(context, 12f).toInt()
            val vPad = dp2px(context, 8f).toInt()
            setPadding(hPad, vPad, hPad, vPad)
            
            val r = dp2px(context, 18f)
            val s = GradientDrawable().apply {
                cornerRadius = r
                setColor(if (isDarkMode(context)) Color.parseColor(c.t(byteArrayOf(), byteArrayOf())) else Color.parseColor(c.t(byteArrayOf(), byteArrayOf())))
            }
            background = s
        }

        private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleSmall).apply {
            val size = dp2px(context, 16f).toInt()
            layoutParams = LinearLayout.LayoutParams(size, size)
            indeterminateTintList = ColorStateList.valueOf(getPrimaryColor(context))
        }

        private val text = TextView(context).apply {
            this.text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 14f
            setTextColor(getSecondaryTextColor(context))
            setPadding(dp2px(context, 8f).toInt(), 0, 0, 0)
        }

        init {
            // Removes the bubble added by the ViewHolder init, so the inherited bubble field is
            // never shown in this holder.
            container.removeAllViews()
            loadingContainer.addView(progressBar)
            loadingContainer.addView(text)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.START
            container.addView(loadingContainer, params)
        }

        fun bind() {
        }
    }
}
