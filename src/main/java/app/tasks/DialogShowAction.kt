package app.tasks

import androidx.lifecycle.lifecycleScope
import app.home.LoadSignJob
import app.ui.theme.TipView
import cn.valsaria.tools.MainActivity
import cn.valsaria.tools.common.http.api.HHome
import cn.valsaria.tools.dialog.type.SignDialog
import coroutines.CoroutineLauncher
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.norroro.RequestHandler

/**
 * The sign dialog's sign button (merged lambda class, kind 10): signs in on IO; on success the dialog closes, the reward
 * shows and the status loads anew, else the error shows.
 */
class DialogShowAction(private val activity: MainActivity, private val userId: String, private val dialog: SignDialog, kind: Int) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val resp = runCatching {
                (Proxy.newProxyInstance(HHome::class.java.classLoader, arrayOf(HHome::class.java), RequestHandler(0)) as HHome).signIn(userId)
            }
            withContext(Dispatchers.Main) {
                val answer = resp.getOrNull()
                if (answer?.code != 0) {
                    TipView.showError(answer?.msg ?: resp.exceptionOrNull()?.message)
                } else {
                    dialog.dismiss()
                    TipView.showSuccess(answer.data?.message ?: answer.msg)
                    CoroutineLauncher.launch(activity.lifecycleScope, Dispatchers.IO, LoadSignJob(userId, activity, null), 2)
                }
            }
        }
    }
}
