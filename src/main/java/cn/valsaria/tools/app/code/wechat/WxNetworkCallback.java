package cn.valsaria.tools.app.code.wechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

public final class WxNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    public final Context context;

    public WxNetworkCallback(ConnectivityManager connectivityManager, Context context) {
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        if (caps == null) {
            return;
        }
        if (caps.hasTransport(1)) {
            HookDispatcher3 cb = DeviceMonitor.callback;
            if (cb != null) {
                cb.invoke(new StateChange(NetworkType.WIFI, true,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
        } else if (caps.hasTransport(0)) {
            HookDispatcher3 cb = DeviceMonitor.callback;
            if (cb != null) {
                cb.invoke(new StateChange(NetworkType.MOBILE, true,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
            String serviceName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            Object systemService = context.getSystemService(serviceName);
            TelephonyManager telephonyManager = null;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            }
            if (telephonyManager != null && telephonyManager.isNetworkRoaming()) {
                cb = DeviceMonitor.callback;
                if (cb != null) {
                    cb.invoke(new StateChange(NetworkType.ROAMING, true,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                }
            }
        }
    }

    @Override
    public void onLost(Network network) {
        HookDispatcher3 cb = DeviceMonitor.callback;
        if (cb != null) {
            cb.invoke(new StateChange(NetworkType.WIFI, false,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
        cb = DeviceMonitor.callback;
        if (cb != null) {
            cb.invoke(new StateChange(NetworkType.MOBILE, false,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
        cb = DeviceMonitor.callback;
        if (cb != null) {
            cb.invoke(new StateChange(NetworkType.ROAMING, false,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
    }
}
