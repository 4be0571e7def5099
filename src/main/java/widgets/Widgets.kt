package widgets

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.hook6.UiHelpers

fun Context.createLinearLayout(orientation: Int, gravity: Int): LinearLayout =
    UiHelpers.createLinearLayout(this, orientation, gravity)

fun Context.createTextView(text: CharSequence?, fontSizeSP: Float): TextView = UiHelpers.createTextView(this, text, fontSizeSP)
