package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.AppContext2;

import app.hook6.UiHelpers;

import kotlin.jvm.functions.Function1;

import util.ViewFactory;

import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;

import adapter.IconListItemClickListener;

import java.util.List;

public final class DeviceListDialog extends BaseUniversalDialog<DeviceListDialog> {
    private Function1 onDeviceClick;
    JsonUserInfoDevice deviceData;

    public DeviceListDialog(Context context) {
        super(context);
        setTitleText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        setWidthRatio(0.9f);
        setMaxHeightRatio(0.8f);
    }

    @Override
    public boolean isWrapInScrollView() {
        return false;
    }

    @Override
    public View createContent(Context context, ViewGroup container) {
        LinearLayout mainLayout = ViewFactory.newLinearLayout(context, LinearLayout.VERTICAL);
        mainLayout.setPadding(0, 0, 0, getDp(20));

        LinearLayout headerLayout = UiHelpers.createLinearLayout(context, LinearLayout.VERTICAL, Gravity.CENTER_HORIZONTAL);
        headerLayout.setPadding(0, getDp(24), 0, getDp(20));

        ImageView avatarImg = new ImageView(context);
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(getDp(85), getDp(85));
        avatarImg.setLayoutParams(avatarParams);
        String qq = deviceData != null ? deviceData.qq : null;
        if (qq == null) {
            qq = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        com.bumptech.glide.c.T(avatarImg, qq);
        headerLayout.addView(avatarImg);
        mainLayout.addView(headerLayout);

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setAdapter(new DeviceListAdapter(this, context));
        listView.setOnItemClickListener(new IconListItemClickListener(this, 1));
        mainLayout.addView(listView);

        return mainLayout;
    }

    final View createItemView(Context context) {
        LinearLayout itemLayout = UiHelpers.createLinearLayout(context, LinearLayout.HORIZONTAL, 16);
        itemLayout.setPadding(getDp(24), getDp(12), getDp(24), getDp(12));

        StateListDrawable stateDrawable = new StateListDrawable();
        ColorDrawable pressedDrawable = new ColorDrawable(AppContext2.getThemeContext().getColor(2063991567));
        ColorDrawable defaultDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(new int[]{}, defaultDrawable);
        itemLayout.setBackground(stateDrawable);

        FrameLayout iconContainer = new FrameLayout(context);
        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(getDp(42), getDp(42));
        iconContainer.setLayoutParams(iconContainerParams);

        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setShape(GradientDrawable.OVAL);
        iconBg.setColor(AppContext2.getThemeContext().getColor(2063991593));
        iconContainer.setBackground(iconBg);

        ImageView iconView = new ImageView(context);
        iconView.setId(4);
        int iconPadding = getDp(8);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-1, -1);
        iconView.setLayoutParams(iconParams);
        iconContainer.addView(iconView);
        itemLayout.addView(iconContainer);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setPadding(getDp(16), 0, 0, 0);
        TextView nameText = ViewFactory.newWeightedTextView(0, -2, 1f, textContainer, context);
        nameText.setId(1);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        textContainer.addView(nameText);

        TextView infoText = new TextView(context);
        infoText.setId(2);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        infoText.setTextColor(AppContext2.getThemeContext().getColor(2063991607));
        infoText.setPadding(0, getDp(4), 0, 0);
        textContainer.addView(infoText);
        itemLayout.addView(textContainer);

        ImageView arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(2064122050);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(getDp(16), getDp(16));
        arrowParams.setMarginStart(getDp(8));
        arrowIcon.setLayoutParams(arrowParams);
        arrowIcon.setColorFilter(AppContext2.getThemeContext().getColor(2063991607));
        itemLayout.addView(arrowIcon);

        return itemLayout;
    }

    private static final void handleDeviceItemClick(DeviceListDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        JsonUserInfoDevice data = dialog.deviceData;
        if (data != null) {
            List<JsonUserInfoDevice.DeviceBean> list = data.device;
            JsonUserInfoDevice.DeviceBean bean = list != null ? list.get(position) : null;
            if (bean != null) {
                Function1 callback = dialog.onDeviceClick;
                if (callback != null) {
                    callback.invoke(bean);
                }
            }
        }
    }

    public final DeviceListDialog setData(JsonUserInfoDevice data) {
        this.deviceData = data;
        return this;
    }

    public final DeviceListDialog setOnDeviceClickListener(Function1 listener) {
        this.onDeviceClick = listener;
        return this;
    }

    public static void dispatchItemClick(DeviceListDialog dialog, AdapterView adapterView, View view, int i, long j) {
        handleDeviceItemClick(dialog, adapterView, view, i, j);
    }
}
