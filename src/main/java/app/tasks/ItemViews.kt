package app.tasks

import android.widget.ImageView
import android.widget.TextView

/** The views of a collected user's row. */
class ItemViews(val cover: ImageView, val title: TextView, val question: TextView)
