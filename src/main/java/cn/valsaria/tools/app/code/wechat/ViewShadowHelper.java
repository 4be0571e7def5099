package cn.valsaria.tools.app.code.wechat;

import android.widget.TextView;

/** Lifts a dialog's text block with a soft shadow (outline shadow colours need API 28). */
public final class ViewShadowHelper {
    public static void applyShadow(int radius, TextView view) {
        view.setOutlineAmbientShadowColor(0x1F000000);
        view.setOutlineSpotShadowColor(0x1F000000);
        view.setElevation(radius / 4f);
    }
}
