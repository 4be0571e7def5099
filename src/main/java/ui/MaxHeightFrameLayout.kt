package ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout at most [ratio] of the screen height tall (no cap while ratio is 0). */
class MaxHeightFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var ratio = 0f

    fun setMaxRatio(maxRatio: Float) {
        ratio = maxRatio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (ratio > 0f) {
            val max = (resources.displayMetrics.heightPixels * ratio).toInt()
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val capped = if (mode == MeasureSpec.UNSPECIFIED) max else minOf(MeasureSpec.getSize(heightMeasureSpec), max)
            heightSpec = MeasureSpec.makeMeasureSpec(capped, if (mode == MeasureSpec.EXACTLY) mode else MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
