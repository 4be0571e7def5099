/*
 * Shows the logged-in account's details as a vertical list of label and value rows built from the
 * JsonLoginInfo the dialog was given. createContent builds the view tree and rows once and caches
 * them in rootView. Tapping a row flips that entry's showValue and redraws only that row. The
 * positive button runs handleLogout, which shows a loading dialog and then dismisses this dialog
 * on the main thread. The companion's functions take the dialog as an argument and act on its
 * adapter or call handleLogout.
 */
package cn.valsaria.tools.hookUi.activity.helpers

import app.dialog.ui.DialogCallback
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.valsaria.tools.R
import cn.valsaria.tools.common.http.data.JsonLoginInfo
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.dialog.type.LoadingDialog
import cn.valsaria.tools.json.home.JsonUserQueryData
import com.bumptech.glide.c
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import query.UserQueryAdapter
import app.dialog.action.ActionDispatcher
import recycler.ActionRecyclerView
import util.ViewFactory

class UserInfoHelperDialog(
    context: Context,
    @JvmField val data: JsonLoginInfo
) : BaseUniversalDialog<UserInfoHelperDialog>(context) {

    private lateinit var adapter: UserQueryAdapter
    private lateinit var recycler: ActionRecyclerView
    private var rootView: View? = null
    /**
     * Main dispatcher with a SupervisorJob, so a failing child coroutine does not cancel the
     * scope's other children.
     */
    private val dialogScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        setTitle("" + c.f + ")")
        setWidthRatio(0.92f)
        setMaxHeightRatio(0.85f)
        setSurfaceColorRes(R.color.surface)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(7, this) as (UserInfoHelperDialog) -> Unit)
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
        setYOffset(getDp(10))
    }

    companion object {
        /** The logout button's step (DialogCallback 7). */
        @JvmStatic fun onLogoutClicked(dialog: UserInfoHelperDialog, it: UserInfoHelperDialog): Any = dialog.handleLogout()

        /** Tapping an entry toggles whether its value is shown (ActionDispatcher's other kinds). */
        @JvmStatic fun onItemClicked(dialog: UserInfoHelperDialog, view: View, position: Int) {
            // The cast to a nullable type followed by ?: return makes a null item end the handler
            // with no change. An item of any other type would throw ClassCastException.
            val obj = dialog.adapter.getItemData(position) as JsonUserQueryData? ?: return
            obj.showValue = !obj.showValue

            // Only this position rebinds, so the row redraws with the flipped value without the
            // whole list being rebuilt.
            dialog.adapter.notifyItemChanged(position)
        }
    }

    private fun handleLogout() {
        LoadingDialog.show(c.t(byteArrayOf(), byteArrayOf()))
        // The coroutine starts on the IO dispatcher and switches back to Main for dismiss, because
        // dialog views must be touched on the main thread.
        dialogScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }

    /**
     * Returning false keeps the base dialog from wrapping this content in a scroll view; nested
     * scrolling is also turned off on the recycler below.
     */
    override fun isWrapInScrollView(): Boolean = false

    override fun createContent(context: Context, parent: ViewGroup): View {
        // The view tree and rows are built only on the first call. Later calls return the same
        // rootView and the same row objects, so rows keep their toggled state.
        if (rootView == null) {
            val inflate = ViewFactory.inflate(R.layout.layout_user_info_helper, LayoutInflater.from(context), parent, false)
            rootView = inflate
            c.T(inflate.findViewById<ImageView>(R.id.avatar), data.qq)
            val container = rootView!!.findViewById<LinearLayout>(R.id.container)
            val recyclerView = ActionRecyclerView(context, 0)
            recyclerView.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
            recyclerView.setNestedScrollingEnabled(false)
            recycler = recyclerView
            adapter = UserQueryAdapter()

            recycler.setLayoutManager(LinearLayoutManager(context))
            recycler.setAdapter(adapter)

            // Rows are added in display order. There are 12 of them, or 13 when exp_name is
            // non-empty, in which case that row goes right after the level row.
            val list = ArrayList<Any>()
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.user_id.toString(), false, false))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.device_id, false, false))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.user, false, false))

            // isFriend picks one of two fixed strings as this row's value.
            val friendValue = if (data.isFriend) c.t(byteArrayOf(), byteArrayOf()) else c.t(byteArrayOf(), byteArrayOf())
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), friendValue, false, true))

            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.level_name, false, true))
            if (!TextUtils.isEmpty(data.exp_name)) {
                list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.exp_name, false, true))
            }
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.ip, false, false))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.addr, false, true))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.time, false, true))

            // An empty or null nick is replaced by a fixed placeholder string.
            val userName = if (TextUtils.isEmpty(data.nick)) c.t(byteArrayOf(), byteArrayOf()) else data.nick
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), userName, false, true))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.email, false, false))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.device_num.toString(), false, true))
            list.add(JsonUserQueryData(c.t(byteArrayOf(), byteArrayOf()), data.qq, false, false))

            // Added once the recycler is fully configured, as the container's last child.
            container.addView(recycler)

            // The list is handed to the adapter only after every row has been built.
            adapter.setNewData(list)

            // Tapping an entry toggles whether its value is shown
            recycler.setOnItemViewClickListener(ActionDispatcher(2, this))
        }
        // Never null here, because the branch above sets it whenever it was null.
        return rootView!!
    }
}
