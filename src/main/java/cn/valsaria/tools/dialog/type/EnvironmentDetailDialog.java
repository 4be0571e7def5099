package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.theme.EnvInfo;
import app.ui.theme.TipView;
import cn.valsaria.tools.R;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

/** The environment the launcher read; tapping the details copies them. */
public final class EnvironmentDetailDialog extends BaseUniversalDialog<EnvironmentDetailDialog> {
    private EnvInfo data;

    public EnvironmentDetailDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.env_title));
    }

    public EnvironmentDetailDialog setData(EnvInfo data) {
        this.data = data;
        return this;
    }

    static String details(Context context, EnvInfo info) {
        return context.getString(R.string.env_details, context.getString(info.moduleActive ? R.string.env_yes : R.string.env_no),
                context.getString(info.root ? R.string.env_yes : R.string.env_no), info.android, info.device);
    }

    public static void onItemClick(Context context, EnvInfo info, View view) {
        com.bumptech.glide.c.r(context, details(context, info));
        TipView.holder.showSuccess(context.getString(R.string.env_copied));
    }

    @Override
    public View createContent(Context context, ViewGroup parent) {
        TextView text = new TextView(context);
        text.setText(details(context, data));
        text.setPadding(getDp(24), getDp(8), getDp(24), getDp(20));
        text.setOnClickListener(new ActionClickListener(context, 3, data));
        return text;
    }
}
