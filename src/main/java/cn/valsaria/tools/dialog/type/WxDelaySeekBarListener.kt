package cn.valsaria.tools.dialog.type

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.godmode.InspectorOverlay
import cn.valsaria.tools.app.code.wx.autoreply.SafetyConfig

class WxDelaySeekBarListener(
        private val target: Any?,
        private val view: View,
        private val mode: Int,
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            when (mode) {
                0 -> {
                    if (fromUser) {
                        val dialog = target as WxAutoReplySettingsDialog
                        dialog.currentConfig = dialog.currentConfig.copy(delaySeconds = progress)
                        (view as TextView).text = "自动回复延迟: ${progress}"
                    }
                }

                1 -> {
                    val value = progress + 10
                    val dialog = target as WxAutoReplySettingsDialog
                    dialog.currentConfig = dialog.currentConfig.copy(safetyConfig = (dialog.currentConfig.safetyConfig ?: SafetyConfig()).copy(perUserCooldownMinutes = value))
                    (view as TextView).text = "${value}"
                }

                else -> {
                    if (fromUser) {
                        val overlay = target as InspectorOverlay
                        if (overlay.candidates.isEmpty()) return
                        overlay.selectedIndex = progress.coerceIn(0, overlay.candidates.lastIndex)
                        overlay.selected = overlay.candidates[overlay.selectedIndex]
                        overlay.updateDetails()
                        (view as SeekBar).invalidate()
                    }
                }
            }
        }

        override fun onStartTrackingTouch(bar: SeekBar) = Unit

        override fun onStopTrackingTouch(bar: SeekBar) = Unit
    }
