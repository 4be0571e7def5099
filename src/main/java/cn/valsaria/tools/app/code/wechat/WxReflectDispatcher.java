package cn.valsaria.tools.app.code.wechat;

/** The class name of WeChat's message objects, as DexKit found it (WxHookHandler 0). */
public final class WxReflectDispatcher {
    public static String messageClassName;
}
