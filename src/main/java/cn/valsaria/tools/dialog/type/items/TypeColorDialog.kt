/*
 * Keeps an ARGB color in step across a hex text field, a color picker, an alpha slider, a preview
 * swatch and a grid of preset swatches. The picker, the slider, the text field or a preset tap can
 * each change the color, and each path writes the result into the other widgets and the preview.
 * The shared isUpdating flag marks these writes from code, so the text watcher and picker listener
 * skip the echoes they would otherwise trigger. The confirm button passes the trimmed field text
 * to onConfirm, and the widget fields can only be used after createContent has run.
 */
package cn.valsaria.tools.dialog.type.items

import app.home.AppContext2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.valsaria.tools.app.code.soul.ErrorLogger
import cn.valsaria.tools.dialog.BaseUniversalDialog
import cn.valsaria.tools.json.JsonHookSetting
import colorpicker.ColorPickerView
import com.bumptech.glide.c

class TypeColorDialog(
    context: Context,
    private val item: JsonHookSetting.ItemsBean?,
    private val initialValue: String,
    private val titleStr: String = c.t(byteArrayOf(), byteArrayOf()),
    private val onConfirm: (String) -> Unit,
) : BaseUniversalDialog<TypeColorDialog>(context) {

    /**
     * Set to true around each write to the widgets from code; the text watcher and picker listener
     * ignore changes while it is set, which stops an update from feeding back into itself.
     */
    var isUpdating = false

    val presetColors = listOf<String>(

    )

    private lateinit var colorPickerView: ColorPickerView
    private lateinit var alphaSeekBar: SeekBar
    private lateinit var colorPreview: View
    private lateinit var inputHex: EditText
    private lateinit var presetList: RecyclerView

    init {
        setTitle(item?.title ?: titleStr)
        // The callback gets the field text as typed or as last normalized, without parsing it
        // again, and the dialog closes right after.
        setPositiveButton(
            c.t(byteArrayOf(), byteArrayOf()),
            onClick = {
                onConfirm(inputHex.text.toString().trim())
                dismiss()
            },
        )
        setNegativeButton(
            c.t(byteArrayOf(), byteArrayOf()),
        )
    }

    override fun createContent(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(2064384050, parent, false)

        colorPreview = root.findViewById(2064187534)
        inputHex = root.findViewById(2064187572)
        alphaSeekBar = root.findViewById(2064187467)

        val cpvContainer = root.findViewById<ViewGroup>(2064187533)
        // The picker and the preset grid are built in code and added to placeholder containers
        // from the layout, filling the width of their container.
        colorPickerView = ColorPickerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        cpvContainer.addView(colorPickerView)

        val presetContainer = root.findViewById<ViewGroup>(2064187835)
        presetList = RecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -2)
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        presetContainer.addView(presetList)

        // The description view is shown only when the bean exists and its desc is non-null and
        // non-empty; otherwise it keeps the visibility set in the layout.
        item?.let { bean ->
            bean.desc?.let { desc ->
                if (desc.isNotEmpty()) {
                    val tvDesc = root.findViewById<TextView>(2064187569)
                    tvDesc.text = bean.desc
                    tvDesc.visibility = View.VISIBLE
                }
            }
        }

        // These calls come after the lateinit views are assigned because both of them read those
        // views.
        styleSeekBar(context, alphaSeekBar)
        setupPresetList(context)

        val rawInput = initialValue.ifEmpty { c.t(byteArrayOf(), byteArrayOf()) }
        val fullHex = if (rawInput.startsWith(c.t(byteArrayOf(), byteArrayOf()))) rawInput else "#" + rawInput
        inputHex.setText(fullHex)
        // The listeners are attached only after this first sync, so filling in the field and
        // widgets here fires none of them.
        updateFromHex(fullHex)

        inputHex.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The text is parsed after each edit; partial or invalid input fails inside
                // updateFromHex and leaves the widgets as they were.
                if (!isUpdating) updateFromHex(s.toString().trim())
            }
        })

        alphaSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user recompute the color; progress set from code, by presets
                // or hex parsing, arrives with fromUser false.
                if (fromUser) updateColorComponent(alpha = progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        colorPickerView.setOnColorChangedListener { color -> if (!isUpdating) updateColorComponent(color = color) }

        return root
    }

    private fun setupPresetList(context: Context) {
        val width = context.resources.displayMetrics.widthPixels
        val targetWidth = width * widthRatio
        val swatchSize = getDp(44)
        // The column count is the target width divided by the swatch size, truncated and raised to
        // at least 6. For example, a 972 px target with 121 px swatches gives 8.03, so 8 columns,
        // while a 500 px target gives 4, which is raised to 6.
        val spanCount = (targetWidth / swatchSize).toInt().coerceAtLeast(6)

        presetList.layoutManager = GridLayoutManager(context, spanCount)

        // 预设颜色
        presetList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = presetColors.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val swatch = View(context).apply {
                    layoutParams = RecyclerView.LayoutParams(-1, swatchSize)
                }
                return object : RecyclerView.ViewHolder(swatch) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val hex = presetColors[position]
                holder.itemView.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor(hex))
                }
                // A tap pushes the preset into the picker, slider, field and preview while
                // isUpdating is set, so the watcher does not parse the text that was just set.
                holder.itemView.setOnClickListener {
                    val color = Color.parseColor(hex)
                    isUpdating = true
                    colorPickerView.color = color
                    alphaSeekBar.progress = Color.alpha(color)
                    inputHex.setText(hex)
                    updatePreview(color)
                    isUpdating = false
                }
            }
        }
    }

    private fun styleSeekBar(context: Context, seekBar: SeekBar) {
        val accent = try {
            // If the lookup through AppContext2 throws, a parsed constant color is used instead.
            AppContext2.get().getColor(2063991569)
        } catch (e: Exception) {
            Color.parseColor(c.t(byteArrayOf(), byteArrayOf()))
        }
        val bgColor = Color.parseColor(c.t(byteArrayOf(), byteArrayOf()))
        val height = getDp(4)

        // 背景
        val bg = GradientDrawable().apply {
            cornerRadius = 100f
            setColor(bgColor)
            setSize(-1, height)
        }

        // 进度,紧贴左侧
        val pg = GradientDrawable().apply {
            cornerRadius = 100f
            setColor(accent)
            setSize(-1, height)
        }
        // The ClipDrawable shows the accent bar from the start edge in proportion to the drawable
        // level, which the SeekBar sets from its progress.
        val clip = ClipDrawable(pg, Gravity.START, ClipDrawable.HORIZONTAL)

        // The layer ids tell the SeekBar which layer is the track and which one to clip as
        // progress.
        seekBar.progressDrawable = LayerDrawable(arrayOf<Drawable>(bg, clip)).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }

        // 滑块
        seekBar.thumb = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The thumb is 28 dp wide, and the thumb offset set below is 14 dp, half of that, so
            // the centre of the thumb can reach both ends of the track.
            val s = getDp(28); setSize(s, s)
            setColor(-1)
            setStroke(1, Color.parseColor(c.t(byteArrayOf(), byteArrayOf())))
        }
        // 滑块偏移
        seekBar.thumbOffset = getDp(14)

        // Pinning both min and max height to the 4 dp bar keeps the track thin, while the view
        // itself is given 32 dp of height to leave room for the thumb.
        seekBar.maxHeight = height; seekBar.minHeight = height
        seekBar.layoutParams = seekBar.layoutParams.apply { this.height = getDp(32) }
    }

    private fun updateColorComponent(color: Int? = null, alpha: Int? = null) {
        isUpdating = true
        val fA = alpha ?: alphaSeekBar.progress
        val fC = color ?: colorPickerView.color
        // Alpha and RGB come from separate sources: a slider value of 128 with picker color
        // 0xFF336699 gives argb(128, 0x33, 0x66, 0x99) = 0x80336699.
        val fullColor = Color.argb(fA, Color.red(fC), Color.green(fC), Color.blue(fC))
        inputHex.setText(String.format(c.t(byteArrayOf(), byteArrayOf()), fullColor))
        updatePreview(fullColor)
        isUpdating = false
    }

    /**
     * Parses the text into a color and syncs the picker, slider and preview from it;
     * Color.parseColor throws on malformed input, and runCatching passes that error to
     * ErrorLogger.log.
     */
    fun updateFromHex(hex: String) {
        runCatching {
            val cleanHex = if (hex.startsWith(c.t(byteArrayOf(), byteArrayOf()))) hex else "#" + hex
            val color = Color.parseColor(cleanHex)
            isUpdating = true
            colorPickerView.color = color; alphaSeekBar.progress = Color.alpha(color); updatePreview(color)
            // Normalization depends on length. A 7-character value such as "#336699" is written
            // back as "336699", without its first character, while a 9-character value such as
            // "#80336699" keeps it and is upper-cased. Other lengths leave the field as it is. The
            // field is only rewritten when the text differs.
            if (cleanHex.length == 7) {
                val normalized = cleanHex.substring(1).uppercase()
                if (inputHex.text.toString() != normalized) inputHex.setText(normalized)
            } else if (cleanHex.length == 9) {
                val normalized = cleanHex.uppercase()
                if (inputHex.text.toString() != normalized) inputHex.setText(normalized)
            }
            isUpdating = false
        }.onFailure(ErrorLogger::log)
    }

    /**
     * Colors the preview only when its background is a GradientDrawable; with any other background
     * nothing changes.
     */
    private fun updatePreview(color: Int) {
        (colorPreview.background as? GradientDrawable)?.setColor(color)
    }
}
