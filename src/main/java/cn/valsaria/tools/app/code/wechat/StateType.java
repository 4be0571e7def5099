package cn.valsaria.tools.app.code.wechat;

/** The device states the state sources report. */
public enum StateType {
    BLUETOOTH,
    EXTRA_STATE,
    DISPLAY,
    DO_NOT_DISTURB
}
