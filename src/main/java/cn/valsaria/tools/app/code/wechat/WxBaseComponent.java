package cn.valsaria.tools.app.code.wechat;

public abstract class WxBaseComponent {
}
