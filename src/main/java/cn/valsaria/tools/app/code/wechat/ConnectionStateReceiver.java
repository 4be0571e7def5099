package cn.valsaria.tools.app.code.wechat;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.XModuleResources;

import cn.valsaria.tools.Run;

public final class ConnectionStateReceiver extends BroadcastReceiver {
    public final int type;

    public ConnectionStateReceiver(int i) {
        this.type = i;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (device != null) {
                    String deviceName = device.getName();
                    if (deviceName != null) {
                        String action = intent.getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            if (hashCode != -301431627) {
                                if (hashCode == 1821585647 && action.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    WxCallback callback = DeviceMonitor.stateCallback;
                                    if (callback != null) {
                                        callback.invoke(new StateChange(StateType.BLUETOOTH, false, "Bluetooth disconnected: ".concat(deviceName)));
                                    }
                                    return;
                                }
                                return;
                            } else if (action.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                WxCallback callback = DeviceMonitor.stateCallback;
                                if (callback != null) {
                                    callback.invoke(new StateChange(StateType.BLUETOOTH, true, "Bluetooth connected: ".concat(deviceName)));
                                }
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int intExtra = intent.getIntExtra(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), -1);
                if (intExtra != 0) {
                    if (intExtra == 1) {
                        WxCallback callback = DeviceMonitor.stateCallback;
                        if (callback != null) {
                            callback.invoke(new StateChange(StateType.EXTRA_STATE, true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                        }
                        return;
                    }
                    return;
                }
                WxCallback callback = DeviceMonitor.stateCallback;
                if (callback != null) {
                    callback.invoke(new StateChange(StateType.EXTRA_STATE, false, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                }
                return;
            default:
                String action2 = intent != null ? intent.getAction() : null;
                if (action2 != null) {
                    int hashCode2 = action2.hashCode();
                    boolean matched;
                    if (hashCode2 == -2128145023) {
                        matched = action2.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    } else if (hashCode2 == -1454123155) {
                        matched = action2.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    } else {
                        matched = hashCode2 == 823795052 && action2.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    if (matched) {
                        XModuleResources resources = Run.moduleResources;
                        WxEventHandler.onEvent(3);
                    }
                    return;
                }
                return;
        }
    }
}
