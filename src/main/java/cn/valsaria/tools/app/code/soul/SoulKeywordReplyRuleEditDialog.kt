/*
 * Edits one keyword auto-reply rule, or creates a new one when no rule is passed. createContent
 * builds labeled fields for keyword, reply and limit, prefilled from the given rule. It keeps the
 * fields so the positive button handler can read them back. That handler trims the inputs, turns
 * the limit into an Int and passes a new KeywordReplyRule to onSave only when keyword and reply
 * are both non-empty. The rule passed in is not modified by this code.
 */
package cn.valsaria.tools.app.code.soul

import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.home.AppContext2
import app.hook6.UiHelpers
import app.ui.theme.ThemeColors
import cn.valsaria.tools.dialog.BaseUniversalDialog

/**
 * 关键词自动回复规则编辑弹窗
 */
class SoulKeywordReplyRuleEditDialog(
    context: Context,
    private val rule: KeywordReplyRule? = null,
    private val onSave: (KeywordReplyRule) -> Unit
) : BaseUniversalDialog<SoulKeywordReplyRuleEditDialog>(context) {
    private val mod: Resources = AppContext2.getModuleResources()

    /**
     * These stay null until createContent runs; the save handler reads them with ?. and treats a
     * missing field as empty text.
     */
    private var etKeyword: EditText? = null
    private var etReply: EditText? = null
    private var etLimit: EditText? = null

    init {
        // The title depends on whether a rule was passed: one text for a new rule, another for
        // editing.
        setTitle(
if (rule == null) com.bumptech.glide.c.t(byteArrayOf(-9, 27, 48, -76, -86, -110, 27, -71, -94, 69, 31, -1, -56, -99, 115, -44, -74, 40, 110, -39, -71), byteArrayOf())
else com.bumptech.glide.c.t(byteArrayOf(35, 100, -50, 78, -113, 74, 85, 84, 119, 49, -52, 8, -39, 116, 61, 57, 99, 92, -67, 46, -88), byteArrayOf())
        )
        setPositiveButton(
            com.bumptech.glide.c.t(byteArrayOf(109, 3, 29, 8, -23), byteArrayOf())) {
            val kw = etKeyword?.text?.toString()?.trim() ?: ""
            val reply = etReply?.text?.toString()?.trim() ?: ""
            // The limit text is not trimmed; blank, non-numeric or too-large input such as
            // "99999999999" fails toIntOrNull and becomes 0.
            val limit = etLimit?.text?.toString()?.toIntOrNull() ?: 0

            // An empty keyword or reply skips onSave, so nothing is added to or replaced in the
            // caller's list.
            if (kw.isNotEmpty() && reply.isNotEmpty()) {
                onSave(KeywordReplyRule(keyword = kw, reply = reply, limit = limit))
            }
        }
        setNegativeButton(
            com.bumptech.glide.c.t(byteArrayOf(76, 71, 2, -120, -67, -42, 102, -56, 5, -31), byteArrayOf())) {
        }
    }

    override fun createContent(ctx: Context, container: ViewGroup): View {
        val root = c3.h.i(ctx, LinearLayout.VERTICAL).apply {
            setPadding(dp(20), dp(10), dp(20), dp(20))
        }

        root.addView(createLabel(ctx, com.bumptech.glide.c.t(byteArrayOf(-88, -121, -33, 62, -74, 33), byteArrayOf())))
        etKeyword = createEditText(ctx, rule?.keyword ?: "", com.bumptech.glide.c.t(byteArrayOf(-3, -69, -43, -71, -103, -42, 64, -59, 20, -25, -119, -67, -93, -39, 126, -52, 50), byteArrayOf()))
        root.addView(etKeyword!!)

        root.addView(createLabel(ctx, com.bumptech.glide.c.t(byteArrayOf(-94, -86, -9, 104, -47, 70), byteArrayOf())))
        etReply = createEditText(ctx, rule?.reply ?: "", com.bumptech.glide.c.t(byteArrayOf(-61, 16, 11, -41, -101, 3, -96, -30, -51, 32, -86, 119, 46, -15, 15, 126, 98, -33, -67, -112, -2), byteArrayOf())).apply {
            minLines = 2
        }
        root.addView(etReply!!)

        root.addView(createLabel(ctx, com.bumptech.glide.c.t(byteArrayOf(-83, -113, 95, 93, 51, 110, -118, -40, 74, 110, 77, 30), byteArrayOf())))
        // A new rule shows "0", the same value saved when the field is left blank.
        etLimit = createEditText(ctx, rule?.limit?.toString() ?: "0", com.bumptech.glide.c.t(byteArrayOf(-44, 105, 84, -105, 66, -9, 98, -96, 72, 9, 3, -79, -65, 103, 3, 85, -84, -30, -81), byteArrayOf())).apply {
            // The numeric input type asks for a digit keyboard, so most entries parse as an Int.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        root.addView(etLimit!!)

        return root
    }

    /**
     * Builds an input with the given text and hint and theme-based text and hint colors. The
     * result of c3.h.g is filled with a module color, rounded to 8dp and set as the background.
     */
    private fun createEditText(ctx: Context, text: String, hint2: String): EditText {
        return EditText(ctx).apply {
            setText(text)
            hint = hint2
            textSize = 15f
            setTextColor(ThemeColors.hintColor(ctx))
            setHintTextColor(ThemeColors.rippleColor(ctx))
            val bg = c3.h.g(this, dp(12), dp(10), dp(12), dp(10))
            bg.setColor(mod.getColor(2063990822))
            bg.cornerRadius = dp(8).toFloat()
            background = bg
        }
    }

    /**
     * Makes a 14sp label with theme icon color and extra top padding, so each field group is
     * spaced apart.
     */
    private fun createLabel(ctx: Context, text: String): TextView {
        return  UiHelpers.createTextView(ctx, text, 14f).apply {
            setTextColor(ThemeColors.iconColor(ctx))
            setPadding(0, dp(12), 0, dp(4))
        }
    }

    /**
     * Same dp-to-pixel conversion as in the list dialog, truncated: 20dp at density 2.5 is 50px.
     */
    private fun dp(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }
}
