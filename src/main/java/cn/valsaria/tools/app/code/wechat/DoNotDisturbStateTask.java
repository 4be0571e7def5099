package cn.valsaria.tools.app.code.wechat;

import android.app.NotificationManager;

import java.util.TimerTask;

public final class DoNotDisturbStateTask extends TimerTask {
    public final NotificationManager manager;

    public DoNotDisturbStateTask(NotificationManager notificationManager) {
        this.manager = notificationManager;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        int currentInterruptionFilter = this.manager.getCurrentInterruptionFilter();
        if (currentInterruptionFilter == DeviceMonitor.lastState) {
            return;
        }
        DeviceMonitor.lastState = currentInterruptionFilter;
        WxCallback callback = DeviceMonitor.stateCallback;
        if (callback != null) {
            callback.invoke(new StateChange(StateType.DO_NOT_DISTURB, currentInterruptionFilter != 1, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
        }
    }
}
