/*
 * Builds a login dialog with username and password fields, plus links that swap it for the
 * password-reset or registration dialog. createContent creates the views, copies the prefill
 * values into the fields and registers the positive button. That button's handler reads both
 * fields and shows a tip if either is empty; otherwise it passes them to the login callback and
 * dismisses. Values from setPreFill only reach the fields if it is called before createContent
 * runs, while the callback is read at click time. Both setters return the dialog so they can be
 * chained.
 */
package cn.valsaria.tools.dialog.type

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.theme.TipView
import cn.valsaria.tools.R
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.home.AppContext2
import util.ViewFactory

class LoginDialog(context: Context) : BaseUniversalDialog<LoginDialog>(context) {

    /**
     * Assigned only in createContent, where the positive-button handler that reads them is also
     * registered, so they are set before any click can read them.
     */
    private lateinit var etUser: EditText
    private lateinit var etPass: EditText

    /**
     * Stays null unless setOnLoginActionListener is called; when null, a valid submit just
     * dismisses.
     */
    private var onLoginAction: ((String, String) -> Unit)? = null
    private var preUser = ""
    private var prePass = ""

    init {
        setTitle(c.t(byteArrayOf(), byteArrayOf()))
        setWidthRatio(0.88f)
        setSurfaceColorRes(R.color.text_primary)
    }

    fun setPreFill(preUser: String, prePass: String): LoginDialog {
        this.preUser = preUser
        this.prePass = prePass
        return this
    }

    override fun isWrapInScrollView() = true

    override fun createContent(context: Context, parent: ViewGroup?): View {

        val root = ViewFactory.linearLayout(context, LinearLayout.VERTICAL)
        root.setPadding(getDp(16), getDp(8), getDp(16), getDp(16))

        root.addView(TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 13f
            setTextColor(AppContext2.current().getColor(R.color.text_secondary))
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = getDp(4)
                bottomMargin = getDp(16)
            }
        })

        val inputGroup = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = AppContext2.current().getDrawable(R.drawable.selector_bg_card)
            elevation = getDp(1).toFloat()
        }

        etUser = createEditText(context, c.t(byteArrayOf(), byteArrayOf()), android.text.InputType.TYPE_CLASS_TEXT).apply {
            setText(preUser)
        }
        inputGroup.addView(etUser)

        inputGroup.addView(View(context).apply {
            // The height argument is truncated to Int and floored at 1, so a result below 1 still
            // gives a 1-pixel divider instead of a zero-height view.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, c.A(0.5f).toInt().coerceAtLeast(1)).apply {
                marginStart = getDp(16)
            }
            setBackgroundColor(AppContext2.current().getColor(R.color.divider_line))
        })

        // The password variation only takes effect together with TYPE_CLASS_TEXT, which is why
        // both flags are ORed; it masks the typed characters.
        etPass = createEditText(context, c.t(byteArrayOf(), byteArrayOf()), 
            android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD).apply {
            setText(prePass)
        }
        inputGroup.addView(etPass)

        root.addView(inputGroup)

        root.addView(TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 14f
            setTextColor(AppContext2.current().getColor(R.color.maple_accent_blue))
            gravity = Gravity.CENTER
            setPadding(0, getDp(12), 0, getDp(4))
            setOnClickListener {
                // Dismissing first keeps this dialog from staying under the password-reset dialog;
                // the typed credentials are not passed to it.
                dismiss()
                PasswordResetDialog(context).show()
            }
        })

        root.addView(TextView(context).apply {
            text = c.t(byteArrayOf(), byteArrayOf())
            textSize = 14f
            setTextColor(AppContext2.current().getColor(R.color.maple_accent_blue))
            gravity = Gravity.CENTER
            setPadding(0, getDp(4), 0, getDp(4))
            setOnClickListener {
                dismiss()
                RegisterDialog(context).show()
            }
        })

        setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
            val user = ViewFactory.textOf(etUser)
            val pass = ViewFactory.textOf(etPass)

            // Example: user "abc" with an empty password shows the tip and returns, leaving the
            // dialog open and the callback uncalled.
            if (user.isEmpty() || pass.isEmpty()) {
                TipView.show(c.t(byteArrayOf(), byteArrayOf()))
                return@setPositiveButton
            }

            // The callback runs before dismiss; with no callback set, only dismiss happens.
            onLoginAction?.invoke(user, pass)
            dismiss()
        }

        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))

        return root
    }

    private fun createEditText(context: Context, hint: String, inputType: Int): EditText {
        return EditText(context).apply {
            this.hint = hint
            this.inputType = inputType
            textSize = 16f
            setPadding(getDp(16), getDp(12), getDp(16), getDp(12))
            // Removing the default EditText background drops its underline, so the card background
            // of inputGroup shows behind both fields.
            background = null
            setHintTextColor(AppContext2.current().getColor(R.color.text_hint))
            setTextColor(AppContext2.current().getColor(R.color.text_body))
            typeface = android.graphics.Typeface.DEFAULT
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    fun setOnLoginActionListener(onLoginAction: (String, String) -> Unit): LoginDialog {
        this.onLoginAction = onLoginAction
        return this
    }
}
