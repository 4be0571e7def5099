/*
 * Shows a dialog with a SeekBar whose range and value label come from the setting's JSON, and
 * returns the chosen integer as a string on confirm. createContent parses the min, max and format
 * values and shifts the range so the SeekBar starts at zero. It keeps min in a field so
 * confirmSlider can add it back to the progress. confirmSlider then passes the result to onConfirm
 * and dismisses the dialog.
 */
package cn.valsaria.tools.dialog.type.items

import app.dialog.ui.DialogCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import cn.valsaria.tools.json.JsonSlider
import com.bumptech.glide.c
import com.google.gson.Gson
import app.dialog.ui.SliderChangeListener

class TypeSliderDialog(
    context: Context,
    private val item: JsonHookSetting.ItemsBean,
    private val initialValue: String,
    private val onConfirm: (String) -> Unit
) : BaseUniversalDialog<TypeSliderDialog>(context) {
    
    private lateinit var seekbar: SeekBar
    lateinit var valueText: TextView
    private lateinit var minText: TextView
    private lateinit var maxText: TextView
    /**
     * Stored by createContent so confirmSlider can undo the zero-based SeekBar offset.
     */
    private var min = 0

    init {
        setTitle(item.title)
        setPositiveButton(c.t(byteArrayOf(), byteArrayOf()), onClick = DialogCallback(4, this) as (TypeSliderDialog) -> Unit)
        setNegativeButton(c.t(byteArrayOf(), byteArrayOf()))
    }
    
    override fun createContent(context: Context, container: ViewGroup?): View {
        val layoutRes = 2064384055
        val view = LayoutInflater.from(context).inflate(layoutRes, container, false)
        
        // 初始化视图
        valueText = view.findViewById(2064188024)
        seekbar = view.findViewById(2064187574)
        minText = view.findViewById(2064187746)
        maxText = view.findViewById(2064187743)
        
        // 设置描述
        if (item.desc.isNotEmpty()) {
            view.findViewById<TextView>(2064187569).apply {
                text = item.desc
                visibility = View.VISIBLE
            }
        }
        
        // 解析 slider 参数
        val sliderData = runCatching { Gson().fromJson(item.json, JsonSlider::class.java) }.getOrNull() ?: JsonSlider()
        val min = sliderData.min
        this.min = min
        val max = sliderData.max
        
        // 解析初始值
        val initialInt = initialValue.toIntOrNull() ?: min
        
        // 设置 SeekBar
        seekbar.max = max - min
        seekbar.progress = initialInt - min
        
        // 设置文本
        minText.text = min.toString()
        maxText.text = max.toString()
        
        val sliderFormat = sliderData.title.takeIf { it.isNotEmpty() } ?: c.t(byteArrayOf(), byteArrayOf())
        // The format receives the real value rather than the progress, so with min 5, a "%d"
        // pattern shows 12 and not 7.
        valueText.text = String.format(sliderFormat, initialInt)
        
        // 监听变化
        seekbar.setOnSeekBarChangeListener(SliderChangeListener(min, this, sliderFormat))
        
        return view
    }
    
    
    companion object {
        /** The confirm button's step (DialogCallback 4). */
        @JvmStatic fun confirm(dialog: TypeSliderDialog, it: TypeSliderDialog): Any = dialog.confirmSlider(dialog)
    }

    private fun confirmSlider(dialog: TypeSliderDialog) {
        // Undoes the offset: progress 7 with min 5 yields "12".
        val value = (dialog.seekbar.progress + dialog.min).toString()
        dialog.onConfirm(value)
        dialog.dismiss()
    }
}
