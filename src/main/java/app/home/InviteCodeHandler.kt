/*
 * Acts as a three-argument callback whose argument types depend on kind. Kind 0 takes an
 * InviteCodeDialog, an InviteCodeItem and an Int mode and asks for confirmation, with
 * SoulActionCallback acting on the positive button. Any other kind takes an action string, a code
 * string and a callback, then runs UpdateUserInfoCoroutine with the handler's inviteCode on
 * Dispatchers.IO.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import cn.valsaria.tools.MainActivity
import cn.valsaria.tools.app.code.soul.SoulActionCallback
import cn.valsaria.tools.dialog.type.InviteCodeDialog
import cn.valsaria.tools.dialog.type.MessageDialog
import cn.valsaria.tools.json.home.InviteCodeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

internal class InviteCodeHandler(
    private val activity: MainActivity,
    private val inviteCode: String,
    private val kind: Int
) : kotlin.jvm.functions.Function3<Any, Serializable, Any, Unit> {

    override fun invoke(
        first: Any,
        second: Serializable,
        third: Any
    ): Unit {
        when (kind) {
            0 -> {
                val dialog = first as InviteCodeDialog
                val code = second as InviteCodeItem
                val mode = third as Int
                // Mode 1 picks one label and every other mode picks the second. The label serves
                // as the title and as the message prefix, and the message ends with the item's
                // inviteCode, or with nothing when that is null.
                val actionLabel = if (mode == 1) com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()) else com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf())
                MessageDialog(activity)
                    .setTitle("$actionLabel")
                    .setMessage("$actionLabel${code.inviteCode ?: ""}")
                    .setNegativeButton(com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()))
                    .setPositiveButton(
                        com.bumptech.glide.c.t(byteArrayOf(), byteArrayOf()),
                        onClick = SoulActionCallback(dialog, this.activity, this.inviteCode, code, mode) as (MessageDialog) -> Unit
                    )
                    .show()
            }
            else -> {
                val action = first as String
                val code = second as String
                @Suppress("UNCHECKED_CAST")
                val callback = third as (Any?) -> Unit
                // The job is tied to the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO, block = UpdateUserInfoCoroutine(action, inviteCode, code, callback, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
        return Unit
    }
}
