package cn.valsaria.tools.app.code.wechat;

/**
 * Where the device-state sources hand their changes: stateCallback takes Bluetooth, the extra state, displays and
 * do-not-disturb, callback the networks; lastState is the last interruption filter DoNotDisturbStateTask saw. What
 * registers the sources and sets the callbacks is not in the first commit.
 */
public final class DeviceMonitor {
    public static WxCallback stateCallback;
    public static HookDispatcher3 callback;
    public static int lastState = -1;
}
