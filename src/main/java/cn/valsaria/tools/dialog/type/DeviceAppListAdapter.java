package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valsaria.tools.json.home.JsonUserInfoDeviceApps;
import runtime.Checks;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;

import java.util.List;

public final class DeviceAppListAdapter extends BaseAdapter {
    public final Context context;
    public final DeviceAppListDialog dialog;

    public DeviceAppListAdapter(DeviceAppListDialog deviceAppListDialog, Context context) {
        this.dialog = deviceAppListDialog;
        this.context = context;
    }

    @Override
    public final int getCount() {
        List<JsonUserInfoDeviceApps.LoginBean> list;
        JsonUserInfoDeviceApps jsonUserInfoDeviceApps = this.dialog.appData;
        if (jsonUserInfoDeviceApps == null || (list = jsonUserInfoDeviceApps.login) == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int i) {
        List<JsonUserInfoDeviceApps.LoginBean> list;
        JsonUserInfoDeviceApps jsonUserInfoDeviceApps = this.dialog.appData;
        if (jsonUserInfoDeviceApps != null && (list = jsonUserInfoDeviceApps.login) != null) {
            return (JsonUserInfoDeviceApps.LoginBean) list.get(i);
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
        JsonUserInfoDeviceApps jsonUserInfoDeviceApps = this.dialog.appData;
        Checks.checkNotNull(jsonUserInfoDeviceApps);
        JsonUserInfoDeviceApps.LoginBean loginBean = jsonUserInfoDeviceApps.login.get(i);
        ImageView imageView = (ImageView) view.findViewById(8);
        TextView levelView = (TextView) view.findViewById(1);
        TextView useTimeView = (TextView) view.findViewById(3);
        TextView versionNameView = (TextView) view.findViewById(6);
        TextView versionCodeView = (TextView) view.findViewById(7);
        String pre = loginBean.pre;
        StorageHelper.INSTANCE.getClass();
        StorageHelper entry = TipView.getEntryF(pre);
        // falls back to a default icon when the prefix has no entry
        com.bumptech.glide.c.U(imageView, entry != null ? entry.iconRes : 2064515072);
        String levelName = loginBean.level_name;
        if (levelName == null) {
            levelName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        levelView.setText(levelName.concat(""));
        useTimeView.setText(loginBean.use_time);
        versionNameView.setText(loginBean.version_name_host);
        versionCodeView.setText(String.valueOf(loginBean.version_code_host));
        return view;
    }
}
