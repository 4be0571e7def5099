package cn.valsaria.tools.app.code.wechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hides a tab's own icons while the overlay icon shows: each image above the label and within half the tab's width
 * of its centre keeps its drawable, background and foreground (for HomeTabIconHook.restoreImage) and is emptied.
 */
public final class TabIconHider implements Function1<View, Object> {
    public final TextView label;
    public final int labelTop;
    public final int centerX;
    public final int halfWidth;

    public TabIconHider(TextView label, int labelTop, int centerX, int halfWidth) {
        this.label = label;
        this.labelTop = labelTop;
        this.centerX = centerX;
        this.halfWidth = halfWidth;
    }

    @Override
    public Object invoke(View view) {
        if (!(view instanceof ImageView)) {
            return Unit.INSTANCE;
        }
        ImageView image = (ImageView) view;
        int[] location = new int[2];
        image.getLocationOnScreen(location);
        if (location[1] >= labelTop || Math.abs(HomeTabIconHook.centerX(image) - centerX) > halfWidth) {
            return Unit.INSTANCE;
        }
        if (!HomeTabIconHook.ORIGINAL_IMAGES.containsKey(image)) {
            HomeTabIconHook.ORIGINAL_IMAGES.put(image, image.getDrawable());
            HomeTabIconHook.ORIGINAL_BACKGROUNDS.put(image, image.getBackground());
            HomeTabIconHook.ORIGINAL_FOREGROUNDS.put(image, image.getForeground());
        }
        image.setImageDrawable(null);
        image.setBackground(null);
        image.setForeground(null);
        HomeTabIconHook.IMAGE_MARKS.put(image, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
