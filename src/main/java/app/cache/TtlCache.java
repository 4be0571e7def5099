/*
 * Stores a value together with an expiry time in the general config store. The value goes under
 * its key, and the expiry time in milliseconds goes under the key plus CACHE_TTL_AT_SUFFIX.
 * Removal trims the key and clears both entries through CacheStore.removeConfig.
 */
package app.cache;

import kotlin.Lazy;

import app.common.text.StringUtils;
import app.ui.theme.AppUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.ActionSupplier;

public final class TtlCache {
    public static final String CACHE_TTL_AT_SUFFIX = "_cache_ttl_at";
    public static final TtlCache INSTANCE;
    public static final Lazy gsonLazy;

    static {
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        INSTANCE = new TtlCache();
        gsonLazy = AppUtils.lazy(new ActionSupplier(15));
    }

    public static void removeWithTtl(String key) {
        String trimmedKey = StringUtils.trimText(key).toString();
        Lazy lazy = CacheConstants.gsonLazy;
        CacheStore.removeConfig(trimmedKey);
        CacheStore.removeConfig(trimmedKey.concat(CACHE_TTL_AT_SUFFIX));
    }
    /**
     * ttl is added to the current time in milliseconds; for example, ttl 60000 at time 1000000
     * stores 1060000. Boxed String, Integer, Boolean, Long, Float and Double values are kept as
     * they are.
     */
    public static void putWithTtl(String key, Serializable serializable, long ttl) {
        long expiresAt = System.currentTimeMillis() + ttl;
        // Values that are not simple types are stored as JSON
        Serializable storedValue = !(serializable instanceof String) && !(serializable instanceof Integer)
                && !(serializable instanceof Boolean) && !(serializable instanceof Long)
                && !(serializable instanceof Float) && !(serializable instanceof Double)
                ? ((Gson) gsonLazy.getValue()).toJson(serializable) : serializable;
        Lazy lazy = CacheConstants.gsonLazy;
        CacheStore.putConfig(storedValue, key);
        String ttlKey = key.concat(CACHE_TTL_AT_SUFFIX);
        CacheStore.putConfig(expiresAt, ttlKey);
    }

    /**
     * This initializer runs after the static block, so Gson is built as soon as the class loads.
     */
    public static final Gson gson = (Gson) gsonLazy.getValue();

    public static void remove(String key) {
        TtlCache.removeWithTtl(key);
    }
}
