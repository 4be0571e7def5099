package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import java.util.WeakHashMap;

/** The WeChat settings screens that already hold the module's entry (WxHookHandler 5). */
public final class HookRegistrar {
    public static final WeakHashMap<Activity, Boolean> registry = new WeakHashMap<>();
}
