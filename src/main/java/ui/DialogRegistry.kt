package ui

import android.app.Dialog
import app.home.AppContext2
import java.util.concurrent.CopyOnWriteArrayList

/** The dialogs shown with the stack manager on; clear() closes them all (when the session ends). */
object DialogRegistry {
    private val dialogs = CopyOnWriteArrayList<Dialog>()

    @JvmStatic fun add(dialog: Dialog) { dialogs.add(dialog) }

    @JvmStatic fun remove(dialog: Dialog) { dialogs.remove(dialog) }

    @JvmStatic
    fun clear() {
        dialogs.forEach { it.dismiss() }
        dialogs.clear()
    }

    /** Makes sure the resumed activity is followed, so new dialogs find it. */
    @JvmStatic fun ensureRegistered() = AppContext2.prepare()
}
