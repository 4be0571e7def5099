package cn.valsaria.tools.app.code.wechat

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.CacheStore
import app.hook5.ClickHandler
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.InputDialog
import cn.valsaria.tools.json.wx.JsonWeiChatInfo
import com.bumptech.glide.c
import com.bumptech.glide.load.data.l_2

/**
 * WeChat's lucky money settings (written from its callers, SwitchAction 3/4 and ClickHandler 6, which it sets): the delay before a
 * lucky money is opened, typed in an InputDialog, and the users whose lucky money is opened, picked in
 * UserSelectDialog. Both keys are hidden (one config row). The code that opens lucky money is not in the first
 * commit, and nothing there opens this dialog.
 */
class LuckyMoneySetting(context: Context) : BaseUniversalDialog<LuckyMoneySetting>(context) {
    var usersButton: Button? = null

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = c3.h.i(context, LinearLayout.VERTICAL)
        val delay = TextView(context)
        delay.text = l_2.y(DELAY_KEY, "0")
        delay.setOnClickListener {
            InputDialog(context).setInitialText(delay.text.toString()).setPositiveButton(c.t(byteArrayOf(), byteArrayOf()),
                onClick = SwitchAction({ value: String -> CacheStore.putConfig(value, DELAY_KEY) }, 3, delay) as (InputDialog) -> Unit).show()
        }
        val users = Button(context)
        users.text = selectedUsers().size.toString()
        users.setOnClickListener(ClickHandler(users, this, context, 6))
        usersButton = users
        root.addView(delay)
        root.addView(users)
        return root
    }

    companion object {
        private val DELAY_KEY: String = c.t(byteArrayOf(), byteArrayOf())
        private val USERS_KEY: String = c.t(byteArrayOf(), byteArrayOf())

        @JvmStatic
        fun selectedUsers() = UserSelectDialog.parseInfos(l_2.y(USERS_KEY, "")).orEmpty()

        /** The typed delay is shown and handed to [onTime]. */
        @JvmStatic
        fun setTimeFromDialog(onTime: Function1<String, Any?>, view: TextView, dialog: InputDialog): Any {
            val text = dialog.inputText
            view.text = text
            onTime(text)
            return Unit
        }

        /** The picked users are stored and counted on the users button. */
        @JvmStatic
        fun onUserSelected(setting: LuckyMoneySetting, context: Context, users: List<*>): Any {
            CacheStore.putConfig(c.L(users), USERS_KEY)
            setting.usersButton?.text = users.size.toString()
            return Unit
        }

        @JvmStatic
        fun onUsersListClick(button: Button, setting: LuckyMoneySetting, context: Context, view: View) {
            UserSelectDialog(context).setMultiSelect(true).setDefaultSelected(selectedUsers())
                .setOnSelected(SwitchAction(setting, 4, context) as (List<JsonWeiChatInfo>) -> Unit).show()
        }
    }
}
