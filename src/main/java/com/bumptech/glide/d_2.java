package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Reader;

import cn.valsaria.tools.app.code.dy.tools.DouYinApi;

import kotlin.io.TextStreamsKt;
import kotlin.math.MathKt;

/** The app's own helpers (not Glide) and the WeChat chat-screen state. */
public class d_2 {
    /** Host object handed to the DouYin helpers. */
    public static Object o;
    /** User name of the chat open in WeChat, whether it is visible, when it was entered and left. */
    public static String f = "";
    public static boolean g;
    public static long h_2, i;

    public d_2(int kind) {
    }

    public static PackageInfo r(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0);
    }

    public static String J(Reader reader) {
        return TextStreamsKt.readText(reader);
    }

    /** A Douyin item's share link: the link prefix (a hidden string) and the item's id; "" for no item. */
    public static String u(Object aweme) {
        return aweme == null ? "" : c.t(new byte[]{}, new byte[]{}) + DouYinApi.INSTANCE.anyToAweme(aweme).getAid();
    }

    /** A Douyin item's description; "" for no item. */
    public static String y(Object aweme) {
        return aweme == null ? "" : DouYinApi.INSTANCE.anyToAweme(aweme).getDesc();
    }

    /** A Douyin item's detail path in the host's API: the path (a hidden string) and the item's id; "" for no item. */
    public static String C(Object aweme) {
        return aweme == null ? "" : c.t(new byte[]{}, new byte[]{}) + DouYinApi.INSTANCE.anyToAweme(aweme).getAid();
    }

    public static int M(float value) {
        return MathKt.roundToInt(value);
    }

    /** Handlers the hook modules register for their settings keys; nothing in this tree runs them yet. */
    public static final java.util.Map<String, kotlin.jvm.functions.Function1> handlers = new java.util.concurrent.ConcurrentHashMap<>();

    public static void P(String key, kotlin.jvm.functions.Function1 handler) {
        handlers.put(key, handler);
    }
}
