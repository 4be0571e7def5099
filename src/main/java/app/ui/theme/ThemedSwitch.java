/*
 * A SwitchCompat drawn entirely from drawables built in code: a rounded track whose look depends
 * on the checked state, and a round white thumb, both sized from switchHeight and switchWidth.
 * applyColors builds and installs all of them. It runs at construction, on every configuration
 * change and on every size change, so the night-mode colours and sizes stay current.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.SwitchCompat;

import app.home.AppContext2;

public final class ThemedSwitch extends SwitchCompat {

    /**
     * Set to 31dp and 51dp in pixels once the SwitchCompat constructor has returned; setSwitchSize
     * later replaces both.
     */
    public int switchHeight = dpToPx(31);
    public int switchWidth = dpToPx(51);


    public ThemedSwitch(Context context) {
        super(context, null, 2063860808);
        setShowText(false);
        setClickable(true);
        setFocusable(true);
        applyColors();
    }

    /**
     * Shape 0 is GradientDrawable.RECTANGLE. stroke is a colour, and 0 means no 1dp border, so a
     * fully transparent border colour cannot be requested. The intrinsic size is the whole switch.
     */
    public final GradientDrawable createRoundRect(int colour, float radius, int stroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(colour);
        if (stroke != 0) {
            gradientDrawable.setStroke(dpToPx(1f), stroke);

        }
        gradientDrawable.setSize(this.switchWidth, this.switchHeight);
        return gradientDrawable;
    }

    public final int dpToPx(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The cast truncates, so 0.5dp at density 1.5 gives
        // 0.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public final void applyColors() {
        // Integer division gives a radius of half the height rounded down, for a pill-shaped
        // track: a height of 93px gives 46.
        float f = this.switchHeight / 2;
        int color;
        // The checked colour comes from a resource through AppContext2's context, with a parsed
        // fallback if the lookup throws.
        try {
            color = AppContext2.getContext().getColor(2063991590);
        } catch (Exception e) {
            color = Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        boolean isNightMode;
        try {
            // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES; any failure here falls back to
            // the day colours.
            isNightMode = (getContext().getResources().getConfiguration().uiMode & 48) == 32;
        } catch (Exception e) {
            isNightMode = false;
        }
        // Fill and border colours for the unchecked track, chosen by night mode.
        int designerColors = Color.parseColor(isNightMode
                ? com.bumptech.glide.c.t(new byte[]{69, 29, -127, -63, -10, -29, 50}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{-96, 20, 1, -99, 83, 30, 30}, new byte[]{}));
        int i = isNightMode
                ? Color.parseColor(com.bumptech.glide.c.t(new byte[]{-54, 57, -90, -56, 87, -57, 64}, new byte[]{}))
                : Color.parseColor(com.bumptech.glide.c.t(new byte[]{111, -111, -72, 72, 59, -126, 14}, new byte[]{}));
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the checked state must be added
        // before the empty set, which matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, createRoundRect(color, f, 0));
        stateListDrawable.addState(new int[0], createRoundRect(designerColors, f, i));
        setTrackDrawable(stateListDrawable);
        // The thumb is 85% of the height and is centred vertically by equal top and bottom insets:
        // a height of 93 gives a thumb of 79 and an inset of 7.
        int thumbSize = (int) (this.switchHeight * 0.85f);
        int thumbInset = (this.switchHeight - thumbSize) / 2;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, filled opaque white (-1).
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(-1);
        gradientDrawable.setStroke(dpToPx(0.5f), Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        gradientDrawable.setSize(thumbSize, thumbSize);
        setThumbDrawable(new InsetDrawable(gradientDrawable, 0, thumbInset, 0, thumbInset));
        setSwitchMinWidth(this.switchWidth);
        setMinimumHeight(this.switchHeight);
        TypedValue typedValue = new TypedValue();
        // Uses the theme's borderless selectable background as the view background.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        setBackgroundResource(typedValue.resourceId);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Reapplies the colours so a night-mode change takes the new palette.
        super.onConfigurationChanged(configuration);
        applyColors();
    }

    /**
     * i is in dp, and the width keeps a 1.65 ratio to the height: 31dp at density 3 gives 93 by
     * 153 pixels.
     */
    public final void setSwitchSize(int i) {
        this.switchHeight = dpToPx(i);
        this.switchWidth = (int) (this.switchHeight * 1.65f);
        applyColors();
    }
}
