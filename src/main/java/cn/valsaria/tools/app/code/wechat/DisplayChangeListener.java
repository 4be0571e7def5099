package cn.valsaria.tools.app.code.wechat;

import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    @Override // android.hardware.display.DisplayManager.DisplayListener
    public void onDisplayAdded(int i) {
        WxCallback callback = DeviceMonitor.stateCallback;
        if (callback != null) {
            callback.invoke(new StateChange(StateType.DISPLAY, true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public void onDisplayRemoved(int i) {
        WxCallback callback = DeviceMonitor.stateCallback;
        if (callback != null) {
            callback.invoke(new StateChange(StateType.DISPLAY, false, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public void onDisplayChanged(int i) {
    }
}
