package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.tools.app.code.wechat.ViewShadowHelper;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import kotlin.collections.EmptyList;
import util.ViewFactory;
import app.home.AppContext2;

import java.util.Iterator;
import java.util.List;

public final class ErrorReportDialog extends BaseUniversalDialog<ErrorReportDialog> {
    private List<String> reports;

    public ErrorReportDialog(Context context) {
        super(context);
        this.reports = EmptyList.INSTANCE;
        setWidthRatio(0.78f);
        setMaxHeightRatio(0.65f);
    }

    public final ErrorReportDialog setReports(List<String> list) {
        this.reports = list;
        return this;
    }

    private final View createItemView(final Context context, final String message) {
        TextView itemView = new TextView(context);
        itemView.setText(com.bumptech.glide.c.v0(message));
        itemView.setTextSize(14.0f);
        itemView.setTextColor(AppContext2.getContext().getColor(2063991606));
        itemView.setGravity(17);
        itemView.setPadding(0, getDp(6), 0, getDp(6));
        if (Build.VERSION.SDK_INT >= 28) {
            ViewShadowHelper.applyShadow(getDp(20), itemView);
        }
        return itemView;
    }

    @Override
    public View createContent(final Context context, final ViewGroup viewGroup) {
        LinearLayout linearLayout = ViewFactory.createLinearLayout(context, 1);
        linearLayout.setPadding(getDp(20), 0, getDp(20), getDp(20));
        if (this.reports.isEmpty()) {
            linearLayout.addView(createItemView(context, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        } else {
            Iterator<String> iterator = this.reports.iterator();
            while (iterator.hasNext()) {
                linearLayout.addView(createItemView(context, iterator.next()));
            }
        }
        return linearLayout;
    }
}
