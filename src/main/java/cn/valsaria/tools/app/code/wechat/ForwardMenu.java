package cn.valsaria.tools.app.code.wechat;

/** The message whose long-press menu is open (set with WeChatMessageHook.message by ContextMenuHook). */
public final class ForwardMenu {
    public static Object currentMessage;
}
