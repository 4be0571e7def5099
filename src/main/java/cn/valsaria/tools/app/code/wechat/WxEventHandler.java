package cn.valsaria.tools.app.code.wechat;

/**
 * The module's handler of device events: ConnectionStateReceiver (kind 2) hands it event 3 when one of its three
 * hidden actions arrives. The handler's body is not in the first commit: the event passes.
 */
public final class WxEventHandler {
    public static void onEvent(int event) {
    }
}
