package com.bumptech.glide.load.data;

import android.content.Context;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.home.AppContext2;

import cn.valsaria.tools.db.data.Config;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;

/** The app's own helpers (not Glide): host object fields, settings read through the config store, host resources. */
public class l_2 {
    /** Reads a String field of the object, searching its class and superclasses. */
    public static String H(Object obj, String fieldName) {
        for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (String) field.get(obj);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(fieldName);
    }

    // A setting's value: the cached one, else the stored text (then cached), else null.
    private static Object setting(String key) {
        Object value = CacheConstants.configMap.get(key);
        if (value == null) {
            Config config = CacheStore.queryConfig(key);
            if (config != null && config.getValue() != null) {
                value = config.getValue();
                CacheConstants.configMap.put(key, value);
            }
        }
        return value;
    }

    private static Double number(String key) {
        Object value = setting(key);
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return (Boolean) value ? 1.0 : 0.0;
        try {
            return value == null ? null : Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A switch setting: off when unset. */
    public static boolean r(String key) {
        Object value = setting(key);
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    /** A switch setting, def when unset. */
    public static boolean D(String key, boolean def) {
        return setting(key) == null ? def : r(key);
    }

    public static int w(int def, String key) {
        Double value = number(key);
        return value == null ? def : value.intValue();
    }

    public static long x(long def, String key) {
        Double value = number(key);
        return value == null ? def : value.longValue();
    }

    public static float v(String key, float def) {
        Double value = number(key);
        return value == null ? def : value.floatValue();
    }

    public static String y(String key, String def) {
        Object value = setting(key);
        return value == null ? def : value.toString();
    }

    /** A list setting of keys (JsonInputKey), empty when unset. */
    public static java.util.List z(String key) {
        return CacheStore.getList(key);
    }

    /** Runs the action when the switch setting is on. */
    public static void q(String key, Function0<?> action) {
        if (r(key)) action.invoke();
    }

    /** The id of a host resource by name and type (0 when the host has none). */
    public static int G(String name, String type) {
        Context context = AppContext2.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
