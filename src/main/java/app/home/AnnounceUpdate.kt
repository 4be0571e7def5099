package app.home

import cn.valsaria.tools.MainActivity
import cn.valsaria.tools.dialog.type.MessageDialog
import com.bumptech.glide.c
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Tells of an update to a home app (its name, the kind of update and the server's message). */
internal suspend fun announceUpdate(updateType: String, activity: MainActivity, app: String, message: String) =
    withContext(Dispatchers.Main) {
        MessageDialog(activity)
            .setTitleText("$app $updateType")
            .setMessage(message)
            .setPositiveButton(c.t(byteArrayOf(), byteArrayOf()))
            .show()
    }
