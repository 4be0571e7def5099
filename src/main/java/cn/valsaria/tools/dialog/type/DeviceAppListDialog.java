package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import util.ViewFactory;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.home.JsonUserInfoDeviceApps;

public final class DeviceAppListDialog extends BaseUniversalDialog<DeviceAppListDialog> {
    private String deviceName;
    JsonUserInfoDeviceApps appData;

    public DeviceAppListDialog(Context context) {
        super(context);
        this.deviceName = "";
        setWidthRatio(0.9f);
        setMaxHeightRatio(0.8f);
    }

    @Override
    public boolean isWrapInScrollView() {
        return false;
    }

    @Override
    public View createContent(Context context, ViewGroup viewGroup) {
        LinearLayout linearLayout = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, 0, getDp(20));

        LinearLayout infoContainer = UiHelpers.createLinearLayout(context, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL);
        infoContainer.setPadding(0, getDp(24), 0, getDp(20));

        ImageView avatarView = new ImageView(context);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(getDp(85), getDp(85));
        avatarView.setLayoutParams(avatarParams);
        String qq = appData != null && appData.qq != null ? appData.qq : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.T(avatarView, qq);
        infoContainer.addView(avatarView);

        TextView tvName = new TextView(context);
        tvName.setText(this.deviceName);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvName.setTextColor(AppContext2.getThemeContext().getColor(2063991605));
        tvName.setPadding(0, getDp(12), 0, 0);
        tvName.setGravity(Gravity.CENTER);
        infoContainer.addView(tvName);

        linearLayout.addView(infoContainer);

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setAdapter(new DeviceAppListAdapter(this, context));
        linearLayout.addView(listView);

        return linearLayout;
    }

    public final DeviceAppListDialog setData(String deviceName, JsonUserInfoDeviceApps appData) {
        this.deviceName = deviceName;
        this.appData = appData;
        return this;
    }

    final View createItemView(Context context) {
        LinearLayout itemLayout = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16);
        itemLayout.setPadding(getDp(24), getDp(12), getDp(24), getDp(12));

        StateListDrawable bg = new StateListDrawable();
        ColorDrawable pressed = new ColorDrawable(AppContext2.getThemeContext().getColor(2063991567));
        ColorDrawable normal = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        bg.addState(new int[]{}, normal);
        itemLayout.setBackground(bg);

        FrameLayout iconContainer = new FrameLayout(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(getDp(42), getDp(42));
        iconContainer.setLayoutParams(iconParams);
        GradientDrawable circleBg = new GradientDrawable();
        circleBg.setShape(GradientDrawable.OVAL);
        circleBg.setColor(AppContext2.getThemeContext().getColor(2063991593));
        iconContainer.setBackground(circleBg);

        ImageView iconView = new ImageView(context);
        iconView.setId(8);
        int minPadding = getDp(8);
        iconView.setPadding(minPadding, minPadding, minPadding, minPadding);
        FrameLayout.LayoutParams iconImgParams = new FrameLayout.LayoutParams(-1, -1);
        iconView.setLayoutParams(iconImgParams);
        iconContainer.addView(iconView);
        itemLayout.addView(iconContainer);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setPadding(getDp(16), 0, 0, 0);

        TextView tvName = ViewFactory.newWeightedTextView(0, -2, 1f, textContainer, context);
        tvName.setId(1);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tvName.setTextColor(AppContext2.getThemeContext().getColor(2063991605));
        textContainer.addView(tvName);

        TextView tvVersion = new TextView(context);
        tvVersion.setId(3);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tvVersion.setTextColor(AppContext2.getThemeContext().getColor(2063991607));
        tvVersion.setPadding(0, getDp(4), 0, 0);
        textContainer.addView(tvVersion);
        itemLayout.addView(textContainer);

        LinearLayout rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.VERTICAL);
        rightContainer.setGravity(Gravity.END);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(-2, -2);
        rightContainer.setLayoutParams(rightParams);

        TextView tvStatus = new TextView(context);
        tvStatus.setId(6);
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvStatus.setGravity(Gravity.END);
        tvStatus.setTextColor(AppContext2.getThemeContext().getColor(2063991605));
        rightContainer.addView(tvStatus);

        TextView tvLastOpen = new TextView(context);
        tvLastOpen.setId(7);
        tvLastOpen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tvLastOpen.setGravity(Gravity.END);
        tvLastOpen.setTextColor(AppContext2.getThemeContext().getColor(2063991607));
        tvLastOpen.setPadding(0, getDp(4), 0, 0);
        rightContainer.addView(tvLastOpen);
        itemLayout.addView(rightContainer);

        return itemLayout;
    }
}
