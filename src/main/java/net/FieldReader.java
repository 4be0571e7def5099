package net;

import app.home.AppContext2;

import com.bumptech.glide.c;

import de.robv.android.xposed.XposedHelpers;

import java.util.Map;

/**
 * Douyin's API inside the host, through the host's own network client (its class and method names are hidden
 * strings): a GET of a path, or a POST of a form, answering the response body, or null when the request fails.
 */
public final class FieldReader {
    private FieldReader() {
    }

    public static String request(String path) {
        return call(c.t(new byte[]{}, new byte[]{}), path);
    }

    public static String post(String path, Map<String, String> form) {
        return call(c.t(new byte[]{}, new byte[]{}), path, form);
    }

    private static String call(String method, Object... args) {
        try {
            Class<?> client = XposedHelpers.findClass(c.t(new byte[]{}, new byte[]{}), AppContext2.hostClassLoader());
            Object body = XposedHelpers.callStaticMethod(client, method, args);
            return body == null ? null : body.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
