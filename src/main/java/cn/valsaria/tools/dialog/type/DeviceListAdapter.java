package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import runtime.Checks;
import util.ViewFactory;
import app.common.text.StringUtils;
import app.ui.theme.AppUtils;
import unnamed.FragmentEffects;
import app.hook6.UiHelpers;

import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
    public final Context context;
    public final DeviceListDialog dialog;

    public DeviceListAdapter(DeviceListDialog deviceListDialog, Context context) {
        this.dialog = deviceListDialog;
        this.context = context;
    }

    @Override
    public final int getCount() {
        List<JsonUserInfoDevice.DeviceBean> list;
        JsonUserInfoDevice jsonUserInfoDevice = this.dialog.deviceData;
        if (jsonUserInfoDevice == null || (list = jsonUserInfoDevice.device) == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int i) {
        List<JsonUserInfoDevice.DeviceBean> list;
        JsonUserInfoDevice jsonUserInfoDevice = this.dialog.deviceData;
        if (jsonUserInfoDevice != null && (list = jsonUserInfoDevice.device) != null) {
            return (JsonUserInfoDevice.DeviceBean) list.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(final int i, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = this.dialog.createItemView(this.context);
        }
        JsonUserInfoDevice jsonUserInfoDevice = this.dialog.deviceData;
        Checks.checkNotNull(jsonUserInfoDevice);
        JsonUserInfoDevice.DeviceBean deviceBean = jsonUserInfoDevice.device.get(i);
        ImageView imageView = (ImageView) view.findViewById(4);
        TextView textView = (TextView) view.findViewById(1);
        TextView timeView = (TextView) view.findViewById(2);
        String name = deviceBean.name;
        com.bumptech.glide.c.U(imageView, AppUtils.getStyleId(name == null ? "" : name));
        String title;
        if (TextUtils.isEmpty(deviceBean.name) && TextUtils.isEmpty(deviceBean.tag)) {
            title = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            String tag = deviceBean.tag;
            title = ViewFactory.buildTitle(tag == null ? "" : tag, TextUtils.isEmpty(deviceBean.name) ? "" : FragmentEffects.concat("(", deviceBean.name, ")"));
        }
        textView.setText(StringUtils.trim(title).toString());
        if (deviceBean.max == 1) {
            UiHelpers.setTextColorRes(2063991590, textView);
        } else {
            UiHelpers.setTextColorRes(2063991605, textView);
        }
        timeView.setText(deviceBean.time);
        return view;
    }
}
