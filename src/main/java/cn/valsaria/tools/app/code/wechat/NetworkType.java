package cn.valsaria.tools.app.code.wechat;

/** The networks WxNetworkCallback reports. */
public enum NetworkType {
    WIFI,
    MOBILE,
    ROAMING
}
