package app.ui.theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.c

/** A short tip shown as a toast in the given style; factories build, show* methods show. */
open class TipView @JvmOverloads constructor(
    @JvmField var text: CharSequence? = null,
    @JvmField var style: Int = PLAIN
) {
    fun show(): TipView = display(Toast.LENGTH_SHORT)
    fun showError(): TipView = restyle(ERROR)
    fun failure(): TipView = restyle(ERROR)
    fun showSuccess(): TipView = restyle(SUCCESS)
    fun success(): TipView = restyle(SUCCESS)
    fun showWarning(): TipView = restyle(WARNING)

    fun make(msg: CharSequence?) = TipView(msg)
    fun makeText(msg: CharSequence?) = TipView(msg)
    fun makeToast(msg: CharSequence?) = TipView(msg)
    fun message(msg: CharSequence?) = TipView(msg)
    fun createTip(msg: CharSequence?) = TipView(msg)

    fun show(msg: CharSequence?) = TipView(msg).show()
    fun showPlain(msg: CharSequence?) = show(msg)
    fun showTip(msg: CharSequence?) = show(msg)
    fun showMessage(msg: CharSequence?) = show(msg)
    fun showLong(msg: CharSequence?) = TipView(msg).display(Toast.LENGTH_LONG)
    fun showError(msg: CharSequence?) = TipView(msg, ERROR).show()
    fun error(msg: CharSequence?) = showError(msg)
    fun showErrorMessage(msg: CharSequence?) = showError(msg)
    fun showDialog(msg: CharSequence?) = showError(msg)
    fun showSuccess(msg: CharSequence?) = TipView(msg, SUCCESS).show()
    fun success(msg: CharSequence?) = showSuccess(msg)
    fun showSuccessMessage(msg: CharSequence?) = showSuccess(msg)
    fun showHighlight(msg: CharSequence?) = showSuccess(msg)
    fun showWarning(msg: CharSequence?) = TipView(msg, WARNING).show()
    fun showWarn(msg: CharSequence?) = showWarning(msg)
    fun showInfo(msg: CharSequence?) = TipView(msg, INFO).show()
    fun hint(msg: CharSequence?) = showInfo(msg)

    private fun restyle(newStyle: Int): TipView {
        style = newStyle
        return show()
    }

    private fun display(duration: Int): TipView {
        val context = appContext() ?: return this
        main.post {
            val label = TextView(context).apply {
                val pad = (12 * resources.displayMetrics.density).toInt()
                text = this@TipView.text
                setTextColor(Color.WHITE)
                setPadding(pad, pad / 2, pad, pad / 2)
                background = GradientDrawable().apply {
                    cornerRadius = pad.toFloat()
                    setColor(COLORS[style])
                }
            }
            current?.cancel()
            @Suppress("DEPRECATION")
            current = Toast(context).apply {
                this.duration = duration
                view = label
                show()
            }
        }
        return this
    }

    companion object : TipView() {
        const val PLAIN = 0
        const val SUCCESS = 1
        const val ERROR = 2
        const val WARNING = 3
        const val INFO = 4
        private val COLORS = intArrayOf(0xE6333333.toInt(), 0xE62E7D32.toInt(), 0xE6C62828.toInt(), 0xE6EF6C00.toInt(), 0xE61565C0.toInt())
        private val main = Handler(Looper.getMainLooper())
        @Volatile
        private var current: Toast? = null

        @JvmField val holder: TipView = this
        @JvmField val INSTANCE: TipView = this
        @JvmField val managerInfo: TipView = this
        @JvmField val helper: TipView = this
        @JvmField var instance: TipView = this

        @JvmStatic fun getEntryE(packageName: String?) = StorageHelper.getEntryE(packageName)
        @JvmStatic fun getEntryF(pre: String?) = StorageHelper.getEntryF(pre)
        @JvmStatic fun find(packageName: String?) = StorageHelper.getEntryE(packageName)

        @JvmStatic
        fun openUrl(tip: TipView?, context: Context, url: String?) = c.K(context, url)

        private fun appContext(): Context? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull()
    }
}
