/*
 * Shows a user's profile as a dialog with an avatar and name header above a rounded list of
 * title/value rows. setData turns a DataBean into the ordered row list, and createContent builds
 * views from whatever userInfo and items hold when it runs, so setData has to come first or the
 * list is empty. Rows marked editable open an InputDialog when tapped. The new text goes to the
 * listener set through setOnUpdateActionListener, and only its success callback commits the value
 * to the row object and its text view. The setters return the dialog so calls can be chained.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import app.hook6.UiHelpers
import util.ViewFactory
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.home.JsonUserInfoQuery
import cn.valsaria.tools.json.home.JsonUserQueryData

/**
 * 用户信息展示弹窗
 * 展示用户的详细列表信息
 */
class UserInfoDialog(context: Context) : BaseUniversalDialog<UserInfoDialog>(context) {

    /**
     * Read only by the header in createContent; null until setData runs.
     */
    private var userInfo: JsonUserInfoQuery.DataBean? = null

    /**
     * Rows in display order, rebuilt on every setData; a successful edit mutates the matching
     * object in place instead of replacing it.
     */
    private val items = arrayListOf<JsonUserQueryData>()

    /**
     * Receives the row title as key, the new text, and a completion callback. The edit is applied
     * only if that callback is invoked with true, so a null action means edits are never applied.
     */
    private var onUpdateAction: ((key: String, value: String, callback:(Boolean)->Unit) -> Unit)? = null

    init {
        setTitle(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.85f)
        setSurfaceColorRes(2063990816)
    }

    override fun isWrapInScrollView(): Boolean {
        return true
    }

    /**
     * Clears and refills the rows, so calling it twice does not duplicate them. The third argument
     * marks nick and qq as editable and email as not; the other rows take the constructor's
     * default. Null nick, qq or email fall back to a fixed placeholder. The list has 11 rows, plus
     * one when exp_name is non-empty and one when level is above 2.
     */
    fun setData(data: JsonUserInfoQuery.DataBean): UserInfoDialog {
        this.userInfo = data
        items.clear()

        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.id.toString()))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.user))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.nick ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), true))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.points.toString()))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.qq ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), true))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.email ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), false))
        // The friend flag selects one of two fixed strings rather than printing the boolean.
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), if (data.isFriend) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.level_name))

        // TextUtils.isEmpty is true for both null and "", so either case drops the row.
        if (!TextUtils.isEmpty(data.exp_name)) {
            items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.exp_name))
        }
        // Location prefers addr, then ip, then the placeholder.
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.addr ?: data.ip ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.time))
        items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.device_num.toString()))
        // Strict comparison: level 3 adds this row, while level 2 leaves it out.
        if (data.level > 2) {
            items.add(JsonUserQueryData(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()), data.device_style_num.toString()))
        }


        return this
    }

    override fun createContent(context: Context, container: ViewGroup?): View {
        val root = ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL).apply {
            setPadding(getDp(16), 0, getDp(16), getDp(16))
        }

        //头像区域
        val headerLayout = UiHelpers.createLinearLayout(context,LinearLayout.VERTICAL,Gravity.CENTER).apply {
            setPadding(0,getDp(10),0,getDp(20))
        }

        //头像
        val avatar = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(getDp(80), getDp(80))
        }
        var qq = userInfo?.qq ?: com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
        com.bumptech.glide.c.T(avatar,qq)
        headerLayout.addView(avatar)

        //用户名
        val nameTv = TextView(context).apply {
            // Nick takes precedence over the account name; with no userInfo both are null and the
            // name view stays blank.
            text = userInfo?.nick ?: userInfo?.user
            textSize = 18f
            setTextColor(AppContext2.getContext().getColor(2063991605))
            typeface = Typeface.DEFAULT_BOLD
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(10)
            }
        }
        headerLayout.addView(nameTv)
        root.addView(headerLayout)

        //列表
        //容器
        val listContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val bg = GradientDrawable().apply {
                cornerRadius = getDp(12).toFloat()
                setColor(AppContext2.getContext().getColor(2063991592))
            }
            background = bg
        }
        

        // 遍历创建每一行
        for (index in items.indices) {
            val item = items[index]
            
            val itemView = createItemView(context, item)

            // Non-editable rows still get a listener, and with it the pressed background, but a
            // click on them does nothing.
            itemView.setOnClickListener {
                if (item.isEditable) {
                    showEditDialog(context,item){
                        // The lookup is scoped to this row's view, so the id 2 that every row
                        // reuses still finds this row's value view. The callback runs only after
                        // item.value has already been updated.
                        itemView.findViewById<TextView>(2).let{
                            it.text = item.value
                        }
                    }
                }
            }

            listContainer.addView(itemView)

            // Add divider for all but the last item
            if (index < items.size - 1) {
                val divider = View(context).apply {
                    // The coerceAtLeast(1) keeps the divider at least one pixel tall even when the
                    // computed height rounds down to 0.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        com.bumptech.glide.c.A(0.5f).toInt().coerceAtLeast(1)
                    ).apply {
                        marginStart = getDp(16)
                    }
                    setBackgroundColor(AppContext2.getContext().getColor(2063990894))
                }
                listContainer.addView(divider)
            }
        }
        root.addView(listContainer)

        return root
    }

    /**
     * Builds one row: the title wraps its text, and the value takes the remaining width through
     * weight 1, right-aligned and cut in the middle to a single line. The ids 1 and 2 are what the
     * click handler relies on to find the value view.
     */
    private fun createItemView(context: Context, item: JsonUserQueryData): View {
        return UiHelpers.createLinearLayout(context,LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL).apply {
            setPadding(getDp(16), getDp(12), getDp(16), getDp(12))

            // A StateListDrawable uses the first matching entry. The empty state set matches
            // everything, so it must be added after the pressed entry or the pressed colour would
            // never show.
            background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(AppContext2.getContext().getColor(2063991581)))
                addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
            }

            val titleTv = TextView(context).apply {
                id = 1
                text = item.title
                textSize = 15f
                setTextColor(AppContext2.getContext().getColor(2063991605))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            addView(titleTv)

            val valTv = TextView(context).apply {
                id = 2
                text = item.value
                textSize = 15f
                setTextColor(AppContext2.getContext().getColor(2063991606))
                gravity = Gravity.END
                ellipsize = TextUtils.TruncateAt.MIDDLE
                maxLines = 1
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    marginStart = getDp(16)
                }
            }
            addView(valTv)

            // The trailing icon appears only on rows whose click opens the editor.
            if (item.isEditable) {
                val iconIv = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        getDp(12), getDp(12)
                    ).apply {
                        marginStart = getDp(6)
                    }
                    setImageResource(2064122035)
                    setColorFilter(AppContext2.getContext().getColor(2063991607))
                    alpha = 0.5f
                }
                addView(iconIv)
            }
        }
    }

    /**
     * Opens an InputDialog titled with the row title and prefilled with the current value. Nothing
     * is sent when the input is empty or equal to the current value. For example, editing "abc" to
     * "abc" does nothing, while "abd" is passed on.
     */
    private fun showEditDialog(context:Context, item: JsonUserQueryData,_callback:()->Unit){
        InputDialog(context)
            .setTitle("${item.title}")
            .setInitialText(item.value)
            .setPositiveButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),onClick = { dialog->
                val input = dialog.inputText
                if(input.length>0 && (input != item.value)){
                    // On failure, or when the listener never calls back, the row object and its
                    // text stay unchanged.
                    onUpdateAction?.invoke(item.title,input){ success ->
                        if(success){
                            item.value = input
                            _callback()
                        }
                    }
                }
            }).setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())).show()
    }

    /**
     *   监听器 通知对方 该变化需要刷新数据
     */
    fun setOnUpdateActionListener(action: ((key: String, value: String, callback:(Boolean)->Unit) -> Unit)?):UserInfoDialog{
        // Passing null removes the listener, which stops edits from being applied.
        onUpdateAction = action
        return this
    }

}
