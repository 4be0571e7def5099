/*
 * Routes SeekBar progress changes by kind. Kind 0 sends progress into a TypeColorDialog's color
 * component, and any other kind passes it to an ItemSliderCallback; in both cases only changes the
 * user made, where fromUser is true, are acted on.
 */
package app.dialog.ui

import android.widget.SeekBar
import cn.valsaria.tools.dialog.type.ItemSliderCallback
import cn.valsaria.tools.dialog.type.items.TypeColorDialog

internal class ColorSeekListener(
    private val kind: Int,
    private val target: Any
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        when (kind) {
            0 -> {
                if (fromUser) {
                    val dialog = target as TypeColorDialog
                    // Progress that arrives while the dialog's isUpdating is true is dropped.
                    if (!dialog.isUpdating) {
                        dialog.updateColorComponent(value = progress)
                    }
                }
            }
            else -> {
                if (fromUser) {
                    val callback = target as ItemSliderCallback
                    callback.invoke(progress)
                }
            }
        }
    }

    /**
     * Both branches are empty, so starting or stopping a touch does nothing for any kind.
     */
    override fun onStartTrackingTouch(
        seekBar: SeekBar
    ) = when (kind) {
        0 -> {  }
        else -> {  }
    }

    override fun onStopTrackingTouch(
        seekBar: SeekBar
    ) = when (kind) {
        0 -> {  }
        else -> {  }
    }
}
