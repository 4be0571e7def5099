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

    /**
     * Reads the protobuf message's fields named in the map (by field number): INT a varint as Integer, STRING a
     * length-delimited UTF-8 text, REPEATED_BYTES every occurrence's bytes as a list. Other fields are skipped.
     */
    public static java.util.Map<String, Object> H(byte[] data, java.util.Map<Integer, app.contact.FieldSpec> fields) {
        java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();
        int[] at = {0};
        while (at[0] < data.length) {
            long tag = cn.valsaria.tools.app.code.soul.SoulUtils.readVarint(data, at);
            int number = (int) (tag >>> 3);
            int wire = (int) (tag & 7);
            app.contact.FieldSpec spec = fields.get(number);
            Object value;
            if (wire == 0) {
                value = (int) cn.valsaria.tools.app.code.soul.SoulUtils.readVarint(data, at);
            } else if (wire == 2) {
                int length = (int) cn.valsaria.tools.app.code.soul.SoulUtils.readVarint(data, at);
                value = java.util.Arrays.copyOfRange(data, at[0], at[0] + length);
                at[0] += length;
            } else if (wire == 1 || wire == 5) {
                at[0] += wire == 1 ? 8 : 4;
                continue;
            } else {
                throw new IllegalArgumentException("wire type " + wire);
            }
            if (spec == null) continue;
            if (spec.type == app.contact.FieldType.REPEATED_BYTES) {
                ((java.util.List<Object>) values.computeIfAbsent(spec.name, k -> new java.util.ArrayList<>())).add(value);
            } else if (spec.type == app.contact.FieldType.STRING && value instanceof byte[]) {
                values.put(spec.name, new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8));
            } else {
                values.put(spec.name, value);
            }
        }
        return values;
    }
}
