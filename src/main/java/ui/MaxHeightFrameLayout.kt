package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The dialogs' content frame: never taller than [ratio] of the screen height. */
class MaxHeightFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var ratio = 0.6f

    fun setMaxRatio(value: Float) {
        ratio = value
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cap = (resources.displayMetrics.heightPixels * ratio).toInt()
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val spec = if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST)
        else MeasureSpec.makeMeasureSpec(minOf(cap, MeasureSpec.getSize(heightMeasureSpec)), mode)
        super.onMeasure(widthMeasureSpec, spec)
    }
}
