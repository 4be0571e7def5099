package net;

import app.home.AppContext2;

import com.bumptech.glide.c;

import de.robv.android.xposed.XposedHelpers;

/**
 * Douyin's API read inside the host: a GET of a path through the host's own network client (its class and
 * method names are hidden strings), answering the response body, or null when the request fails.
 */
public final class FieldReader {
    private FieldReader() {
    }

    public static String request(String path) {
        try {
            Class<?> client = XposedHelpers.findClass(c.t(new byte[]{}, new byte[]{}), AppContext2.hostClassLoader());
            Object body = XposedHelpers.callStaticMethod(client, c.t(new byte[]{}, new byte[]{}), path);
            return body == null ? null : body.toString();
        } catch (Throwable t) {
            return null;
        }
    }
}
