package layouts

import android.content.Context
import android.widget.LinearLayout
import util.ViewFactory

fun Context.linearLayout(orientation: Int): LinearLayout = ViewFactory.linearLayout(this, orientation)
