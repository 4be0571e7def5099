/*
 * Builds the AI screens' views in code: the color getters read ai_* color resources, dp2px turns
 * dp sizes into pixels, and each create* method returns a styled view for a caller to add to a
 * parent. getRippleDrawable supplies the press feedback used by list rows. The object keeps no
 * state, so its methods can be called in any order.
 */
package cn.valsaria.tools.ai.ui

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.home.AppContext2

import util.ViewFactory

import com.bumptech.glide.c

object AiUIHelper {

    /**
     * Masks out the night bits of uiMode; only UI_MODE_NIGHT_YES counts as dark, so NO and
     * UNDEFINED both return false.
     */
    fun isDarkMode(context: Context): Boolean {
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    // --- 颜色 (直接从 colors.xml 获取资源 ID) ---
    fun getBackgroundColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_bg)
    fun getCardColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_card)
    fun getTextColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_text)
    fun getSecondaryTextColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_text_sub)
    fun getPrimaryColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_primary)
    fun getErrorColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_error)
    fun getSeparatorColor(context: Context) = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_stroke)

    // --- 工具方法 ---
    fun dp2px(context: Context, dp: Float): Float {
        // Scales by the display density, so 16dp is 32f px at density 2.0; callers truncate with
        // toInt(), which rounds fractional results down.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    // --- UI 控件创建 ---
    fun createCard(context: Context, cornerRadius: Float = 10f): LinearLayout {
        return ViewFactory.createLinearLayout(context, LinearLayout.VERTICAL).apply {
            val radiusPx = dp2px(context, cornerRadius)
            background = GradientDrawable().apply {
                setColor(getCardColor(context))
                this.cornerRadius = radiusPx
            }
            // The outline follows the rounded background and clipToOutline clips children to it,
            // so child views cannot paint over the corners; elevation 0 keeps the outline from
            // casting a shadow.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            elevation = 0f
        }
    }

    fun createListItem(context: Context, title: String, subtitle: String? = null, showArrow: Boolean = true): RelativeLayout {
        return RelativeLayout(context).apply {
            // Equal 16dp padding on all sides, and further down a 54dp minimum height, so rows
            // with only a title keep the same touch height.
            setPadding(dp2px(context,16f).toInt(), dp2px(context,16f).toInt(), dp2px(context,16f).toInt(), dp2px(context,16f).toInt())
            // Shape 0 gives a ripple with no content layer, so the row stays transparent until
            // pressed.
            background = getRippleDrawable(context, 0)
            isClickable = true
            isFocusable = true
            minimumHeight = dp2px(context, 54f).toInt()

            val leftContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                id = View.generateViewId()
                val titleView = TextView(context).apply {
                    tag = c.t(byteArrayOf(), byteArrayOf())
                    text = title
                    setTextColor(getTextColor(context))
                    textSize = 16f
                }
                addView(titleView)
                // The subtitle view is added only when subtitle is non-null; an empty string still
                // adds a view with its 2dp top padding.
                if (subtitle != null) {
                    val subTitleView = TextView(context).apply {
                        tag = c.t(byteArrayOf(), byteArrayOf())
                        text = subtitle
                        setTextColor(getSecondaryTextColor(context))
                        textSize = 13f
                        setPadding(0, dp2px(context,2f).toInt(), 0, 0)
                    }
                    addView(subTitleView)
                }
            }
            // The text column is pinned left and centered vertically; its 40dp end margin keeps
            // long text clear of the 16dp arrow and is reserved even when showArrow is false.
            addView(leftContainer, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.CENTER_VERTICAL)
                marginEnd = dp2px(context, 40f).toInt()
            })
            if (showArrow) {
                addView(ImageView(context).apply {
                    setImageResource(cn.valsaria.tools.R.drawable.ic_arrow_right)
                    setColorFilter(getSecondaryTextColor(context))
                    val size = dp2px(context, 16f).toInt()
                    layoutParams = RelativeLayout.LayoutParams(size, size).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                })
            }
        }
    }

    /**
     * shape is read as a color int: 0 means no content layer, and any other value becomes a solid
     * fill under the ripple, so passing Color.WHITE gives a white row that ripples on press.
     */
    fun getRippleDrawable(context: Context, shape: Int): RippleDrawable {
        val pressedColor = AppContext2.getContext().getColor(cn.valsaria.tools.R.color.ai_primary_low)

        val contentView = if (shape == 0) null else {
            GradientDrawable().apply {
                setColor(shape)
            }
        }
        // The mask is fully opaque, so the ripple may cover the drawable's whole rectangular
        // bounds; only the mask's alpha matters, not its color.
        val mask = GradientDrawable().apply {
            setColor(-0x1)
        }
        // The pressed color from ai_primary_low is used for every state, because
        // ColorStateList.valueOf wraps a single color.
        return RippleDrawable(ColorStateList.valueOf(pressedColor), contentView, mask)
    }

    fun createEditText(context: Context, hint: String?): EditText {
        return EditText(context).apply {
            this.hint = hint
            setHintTextColor(getSecondaryTextColor(context))
            setTextColor(getTextColor(context))
            textSize = 16f
            // Clearing the background drops the platform's default underline, so the field's
            // spacing comes only from the padding set next.
            background = null
            setPadding(dp2px(context, 16f).toInt(), dp2px(context, 12f).toInt(), dp2px(context, 16f).toInt(), dp2px(context, 12f).toInt())
        }
    }

    fun createSeparator(context: Context): View {
        return android.view.View(context).apply {
            setBackgroundColor(getSeparatorColor(context))
            // 0.6dp is truncated and then clamped to at least 1 px: density 1.5 gives 0.9,
            // truncated to 0 and raised to 1; density 4.0 gives 2.4, which becomes 2.
            val height = (0.6f * context.resources.displayMetrics.density).toInt()
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, if (height < 1) 1 else height)
        }
    }

    fun createTitle(context: Context, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            setTextColor(getTextColor(context))
            textSize = 17f
            typeface = Typeface.DEFAULT_BOLD
        }
    }
}
