/*
 * Holds TextAreaInputDialog, a dialog with one multi-line text field prefilled with initialVal and
 * showing hintStr while empty. The positive button passes the field's current text to onResult and
 * closes the dialog. The negative button closes it without a result. The field is created in
 * createContent and kept in a lateinit property for the positive button to read.
 */
package cn.valsaria.tools.app.code.task

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import cn.valsaria.tools.dialog.BaseUniversalDialog
import com.bumptech.glide.c
import app.ui.theme.ThemeColors

class DynamicFormBuilder {

    class TextAreaInputDialog(
        context: Context,
        private val titleStr: String,
        private val hintStr: String,
        private val initialVal: String,
        private val onResult: (String) -> Unit
    ) : BaseUniversalDialog<TextAreaInputDialog>(context) {

        /**
         * Set inside createContent; the positive button's action reads it, so content must be
         * built before that button can fire.
         */
        private lateinit var et: EditText

        init {
            title = titleStr
            setPositiveButton(c.t(byteArrayOf(), byteArrayOf())) {
                // The text is copied as a String, and it is passed to the callback before dismiss.
                onResult(et.text.toString())
                dismiss()
            }
            setNegativeButton(c.t(byteArrayOf(), byteArrayOf())) { dismiss() }
        }

        override fun createContent(context: Context, container: ViewGroup): View {
            // Default horizontal orientation; with a single child of full width, this only
            // supplies padding around the field.
            val root = LinearLayout(context).apply {
                setPadding(getDp(24), getDp(8), getDp(24), getDp(16))
            }

            root.addView(EditText(context).apply {
                et = this
                hint = hintStr
                setText(initialVal)
                // At least five lines tall even when empty, so the box reads as a text area.
                minLines = 5
                // Top gravity starts text at the upper edge instead of centring it vertically in
                // the taller box.
                setGravity(Gravity.TOP)
                // A filled background with 8 dp rounded corners replaces the default EditText
                // background.
                background = GradientDrawable().apply {
                    setColor(ThemeColors.secondaryColor(context))
                    cornerRadius = getDp(8).toFloat()
                }
                setPadding(getDp(12), getDp(12), getDp(12), getDp(12))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(ThemeColors.textColor(context))
                setHintTextColor(ThemeColors.hintColor(context))
            }, LinearLayout.LayoutParams(-1, -2))

            return root
        }

    }
}
