/*
 * Process-wide settings read by RequestHandler: the base address, one shared Gson instance and the
 * ordered interceptor list.
 */
package net.norroro;

import app.net.ApiInterceptor;

import com.google.gson.Gson;

import java.util.ArrayList;

public abstract class HttpConfig {
    /**
     * When empty, RequestHandler leaves relative URLs unchanged.
     */
    public static String baseUrl = "";
    public static final Gson gson = new Gson(); // 使用 Gson

    public static final ArrayList converterFactories = new ArrayList<>();

    static {
        converterFactories.add(new ApiInterceptor(1));
        converterFactories.add(new ApiInterceptor(0));
    }
}
