package app.hook6

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.theme.TipView
import util.ViewFactory

/** View builders, tips and string joins of the dialogs; the shared pieces live in [ViewFactory]. */
object UiHelpers {

    @JvmStatic
    fun createLinearLayout(context: Context, orientation: Int, gravity: Int): LinearLayout =
        ViewFactory.createLinearLayout(context, orientation).apply { this.gravity = gravity }

    @JvmStatic
    fun createTextView(context: Context, text: CharSequence?, fontSizeSP: Float): TextView =
        TextView(context).apply {
            this.text = text
            textSize = fontSizeSP
        }

    /** Adds [label] and a new EditText to [parent]; returns the EditText. */
    @JvmStatic
    fun addViewAndCreateEditText(parent: ViewGroup, label: View, context: Context): EditText {
        parent.addView(label)
        return EditText(context)
    }

    @JvmStatic
    fun setTextColorRes(colorRes: Int, view: TextView) = view.setTextColor(view.context.getColor(colorRes))

    @JvmStatic
    fun setDecodedTextAndSize(data: ByteArray, key: ByteArray, view: TextView, fontSizeSP: Float) {
        view.text = ViewFactory.decode(data, key)
        view.textSize = fontSizeSP
    }

    @JvmStatic
    fun showToast(data: ByteArray, key: ByteArray, style: Int): TipView = TipView(ViewFactory.decode(data, key), style).show()

    @JvmStatic fun tipDecoded(data: ByteArray, key: ByteArray, tips: TipView) = ViewFactory.showDecoded(data, key, tips)
    @JvmStatic fun sendDecodedMessage(data: ByteArray, key: ByteArray, tips: TipView) = ViewFactory.showDecoded(data, key, tips)
    @JvmStatic fun showDecodedError(data: ByteArray, key: ByteArray, tips: TipView) = tips.showError(ViewFactory.decode(data, key))
    @JvmStatic fun showFailure(data: ByteArray, key: ByteArray, tips: TipView) = showDecodedError(data, key, tips)

    @JvmStatic fun concat(a: String?, b: String?) = ViewFactory.concat(a, b)
    @JvmStatic fun concatStrings(a: String?, b: String?) = ViewFactory.concat(a, b)
    @JvmStatic fun join(separator: String?, value: String?) = ViewFactory.concat(separator, value)
    @JvmStatic fun concatLong(n: Long, prefix: String?) = "$prefix$n"

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, n: Int, suffix: String?): String = sb.append(n).append(suffix).toString()

    @JvmStatic fun concatStrings(a: String?, b: String?, c: String?) = ViewFactory.concat3(a, b, c)

    /** Decoded text at the size, in the theme's secondary text colour. */
    @JvmStatic
    fun setDecodedTextSizeAndColor(data: ByteArray, key: ByteArray, view: TextView, fontSizeSP: Float, context: Context) {
        setDecodedTextAndSize(data, key, view, fontSizeSP)
        view.setTextColor(app.ui.theme.ThemeColors.hintColor(context))
    }

    /** The first field the finder matches, bound to its target, or null; callers pass null. */
    @JvmStatic fun invokeAndUnwrap(finder: finder.FieldFinder, unused: Any?): reflect.FieldAccessor? = finder.find(unused).firstOrNull()
    @JvmStatic fun firstField(finder: finder.FieldFinder, unused: Any?) = invokeAndUnwrap(finder, unused)
    @JvmStatic fun firstMethod(finder: finder.MethodFinder, unused: Any?) = invokeWithClass(finder, unused)
    @JvmStatic fun invokeAndUnwrapSecond(finder: finder.FieldFinder, unused: Any?) = invokeAndUnwrap(finder, unused)

    /** The first method the finder matches, bound to its target, or null; callers pass null. */
    @JvmStatic fun invokeWithClass(finder: finder.MethodFinder, unused: Any?) = finder.find(null).firstOrNull() as reflect.MethodAccessor?

    /** The first of the class's methods (members) that matches the query with that return type, or null. */
    @JvmStatic fun findMethod(query: hook.MethodQuery, returnType: Any, members: finder.MethodFinder, unused: hook.MethodQuery): java.lang.reflect.Method? {
        query.returnType = returnType
        return members.find(query).firstOrNull() as java.lang.reflect.Method?
    }

    /** The methods the finder matches, as accessors bound to its target. */
    @JvmStatic fun find(finder: finder.MethodFinder): List<*> = finder.find(null)
}
