package util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.c

/** Shared view builders, tips, string joins, data-class hash steps and hidden-string helpers. */
object ViewFactory {

    // Views

    @JvmStatic
    fun createLinearLayout(context: Context, orientation: Int): LinearLayout =
        LinearLayout(context).apply { this.orientation = orientation }

    @JvmStatic fun linearLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun newLinearLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun createLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun createOrientedLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun createVerticalLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun createRootLayout(context: Context, orientation: Int) = createLinearLayout(context, orientation)
    @JvmStatic fun createContainer(context: Context, orientation: Int) = createLinearLayout(context, orientation)

    /** A TextView with weighted LinearLayout params for [parent]; every caller adds it itself. */
    @JvmStatic
    fun createTextView(width: Int, height: Int, weight: Float, parent: ViewGroup, context: Context): TextView =
        TextView(context).also {
            applyLayoutParams(width, height, weight, it)
        }

    @JvmStatic
    fun createTextViewIn(width: Int, height: Int, weight: Float, parent: ViewGroup, context: Context) =
        createTextView(width, height, weight, parent, context)

    @JvmStatic
    fun newWeightedTextView(width: Int, height: Int, weight: Float, parent: ViewGroup, context: Context) =
        createTextView(width, height, weight, parent, context)

    @JvmStatic
    fun applyLayoutParams(width: Int, height: Int, weight: Float, view: View) {
        view.layoutParams = LinearLayout.LayoutParams(width, height, weight)
    }

    @JvmStatic
    fun inflate(layout: Int, inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): View =
        inflater.inflate(layout, parent, attach)

    @JvmStatic fun textOf(view: EditText): String = view.text.toString()
    @JvmStatic fun trimmedText(view: EditText): String = view.text.toString().trim()

    // Hidden strings: they stay hidden (empty).

    @JvmStatic fun decode(data: ByteArray, key: ByteArray): String = c.t(data, key)
    @JvmStatic fun decodeString(data: ByteArray, key: ByteArray) = decode(data, key)
    @JvmStatic fun keyOf(data: ByteArray, key: ByteArray) = decode(data, key)

    @JvmStatic
    fun appendWithText(data: ByteArray, key: ByteArray, sb: StringBuilder, text: String?): StringBuilder =
        sb.append(decode(data, key)).append(text)

    @JvmStatic
    fun appendDecoded(data: ByteArray, key: ByteArray, sb: StringBuilder, text: String?) = appendWithText(data, key, sb, text)

    @JvmStatic
    fun appendWithChar(data: ByteArray, key: ByteArray, sb: StringBuilder, ch: Char): StringBuilder =
        sb.append(decode(data, key)).append(ch)

    // Tips

    @JvmStatic fun showDecoded(data: ByteArray, key: ByteArray, tips: app.ui.theme.TipView) = tips.show(decode(data, key))
    @JvmStatic fun showDecodedSuccess(data: ByteArray, key: ByteArray, tips: app.ui.theme.TipView) = tips.showSuccess(decode(data, key))
    @JvmStatic fun setHolder(data: ByteArray, key: ByteArray, tips: app.ui.theme.TipView) = showDecodedSuccess(data, key, tips)
    @JvmStatic fun showInfo(data: ByteArray, key: ByteArray, tips: app.ui.theme.TipView) = tips.showInfo(decode(data, key))

    /** Shows prefix + message as an error tip. */
    @JvmStatic fun showError(prefix: String?, message: String?, tips: app.ui.theme.TipView) = tips.showError(prefix + message)
    @JvmStatic fun showMessage(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun showTip(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun createTip(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun createView(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun createTipView(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun showErrorTip(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)
    @JvmStatic fun showFailTip(prefix: String?, message: String?, tips: app.ui.theme.TipView) = showError(prefix, message, tips)

    // String joins

    @JvmStatic fun concat(a: String?, b: String?) = "$a$b"
    @JvmStatic fun concat(a: String?, b: String?, c: String?, d: String?) = "$a$b$c$d"
    @JvmStatic fun concat(prefix: String?, n: Int) = "$prefix$n"
    @JvmStatic fun concat3(a: String?, b: String?, c: String?) = "$a$b$c"
    @JvmStatic fun concat4(a: String?, b: String?, c: String?, d: String?) = concat(a, b, c, d)
    @JvmStatic fun concatNumber(prefix: String?, n: Int) = concat(prefix, n)
    @JvmStatic fun formatDuration(n: Int, suffix: String?) = "$n$suffix"
    @JvmStatic fun buildTitle(title: String?, suffix: String?) = concat(title, suffix)
    @JvmStatic fun orDefault(value: String?, fallback: String) = value ?: fallback

    // Data-class hash steps: (acc + hash(value)) * multiplier

    @JvmStatic fun hashString(acc: Int, mul: Int, value: Any?) = (acc + (value?.hashCode() ?: 0)) * mul
    @JvmStatic fun hashList(acc: Int, mul: Int, value: Any?) = hashString(acc, mul, value)
    @JvmStatic fun hashWithString(acc: Int, mul: Int, value: Any?) = hashString(acc, mul, value)
    @JvmStatic fun hashWithObject(acc: Int, mul: Int, value: Any?) = hashString(acc, mul, value)
    @JvmStatic fun hashCombine(acc: Int, mul: Int, value: Any?) = hashString(acc, mul, value)
    @JvmStatic fun mixString(acc: Int, mul: Int, value: Any?) = hashString(acc, mul, value)
    @JvmStatic fun hashBoolean(acc: Int, mul: Int, value: Boolean) = (acc + value.hashCode()) * mul
    @JvmStatic fun hashWithBoolean(acc: Int, mul: Int, value: Boolean) = hashBoolean(acc, mul, value)
    @JvmStatic fun mixBoolean(acc: Int, mul: Int, value: Boolean) = hashBoolean(acc, mul, value)
    @JvmStatic fun hashInt(value: Int, acc: Int, mul: Int) = (acc + value) * mul
    @JvmStatic fun mixInt(value: Int, acc: Int, mul: Int) = hashInt(value, acc, mul)
    @JvmStatic fun addIntHash(value: Int, acc: Int, mul: Int) = hashInt(value, acc, mul)
    @JvmStatic fun hashLong(value: Long, acc: Int, mul: Int) = (acc + value.hashCode()) * mul
    @JvmStatic fun mixLong(value: Long, acc: Int, mul: Int) = hashLong(value, acc, mul)
    @JvmStatic fun addLongHash(value: Long, acc: Int, mul: Int) = hashLong(value, acc, mul)
}
