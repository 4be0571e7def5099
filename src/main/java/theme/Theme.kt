package theme

import android.content.Context
import app.ui.theme.ThemeColors

/** The theme colours: the fixed ones, and per Context the ones that follow night mode. */
val colorAccent: Int get() = ThemeColors.colorAccent
val colorOutline: Int get() = ThemeColors.colorOutline
val Context.hintColor: Int get() = ThemeColors.hintColor(this)
val Context.iconColor: Int get() = ThemeColors.iconColor(this)
val Context.secondaryColor: Int get() = ThemeColors.secondaryColor(this)
val Context.surfaceColor: Int get() = ThemeColors.surfaceColor(this)
