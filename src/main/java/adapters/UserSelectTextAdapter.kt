package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.AppContext2
import cn.valsaria.tools.app.code.dy.dialog.DYUserSelectDialog
import cn.valsaria.tools.json.dy.JsonSelectUser

/**
 * The Douyin user picker's rows: avatar placeholder, nickname and Douyin id, and in multi-select a check circle.
 * A tap selects or unselects the user (multi-select), or hands the user to the dialog's result and closes it.
 */
class UserSelectTextAdapter(private val dialog: DYUserSelectDialog) : RecyclerView.Adapter<UserSelectTextAdapter.Row>() {
    private var users: List<JsonSelectUser> = emptyList()

    class Row(val view: LinearLayout, val name: TextView, val id: TextView, val check: ImageView) : RecyclerView.ViewHolder(view)

    fun setUsers(users: List<JsonSelectUser>) {
        this.users = users
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val context = parent.context
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val name = TextView(context).apply { textSize = 15f; setTextColor(AppContext2.resources().getColor(2063991605)) }
        val id = TextView(context).apply { textSize = 12f; setTextColor(AppContext2.resources().getColor(2063991607)) }
        texts.addView(name)
        texts.addView(id)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dialog.getDp(4), dialog.getDp(8), dialog.getDp(4), dialog.getDp(8))
            layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        row.addView(ImageView(context).apply { setImageDrawable(dialog.createPlaceholder(context)) })
        row.addView(texts, LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dialog.getDp(12) })
        val check = ImageView(context)
        row.addView(check)
        return Row(row, name, id, check)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val user = users[position]
        holder.name.text = user.nickname
        holder.id.text = user.userUniqueId
        holder.check.visibility = if (dialog.isMultiSelect) ImageView.VISIBLE else ImageView.GONE
        holder.check.setImageDrawable(
            if (user.check) dialog.createCheckDrawable(holder.view.context) else dialog.createUncheckDrawable(holder.view.context)
        )
        holder.view.setOnClickListener {
            if (dialog.isMultiSelect) {
                user.check = !user.check
                if (user.check) dialog.selectedUsersMap[user.uid] = user else dialog.selectedUsersMap.remove(user.uid)
                notifyItemChanged(position)
            } else {
                dialog.onResult?.invoke(listOf(user))
                dialog.dismiss()
            }
        }
    }
}
