package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.tools.R;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

/** The launcher's about tab: the app's name and version. */
public final class AboutDialog extends BaseUniversalDialog<AboutDialog> {
    public AboutDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.about_title));
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        TextView text = new TextView(context);
        text.setText(context.getString(R.string.about_text, context.getString(R.string.app_name), com.bumptech.glide.c.e));
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, getDp(8), 0, getDp(20));
        return text;
    }
}
