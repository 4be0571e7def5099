/*
 * Intercepts HTTP calls on a chain in one of two ways, chosen by the mode fixed at construction.
 * In mode 0 the request goes through unchanged. A 200 response whose body starts with a given
 * prefix is parsed as JSON, and a nonzero error field is handled: codes -400 and 10001 clear the
 * stored login state and show the message. Any other mode builds a signature. It collects a
 * timestamp, device, build, login and channel fields plus the request's own params, drops empty
 * values, sorts them by key, joins keys and values into one string and signs it natively. It then
 * sends a rebuilt request whose params are the sorted fields plus the signature, unless the
 * request is flagged noSign.
 */
package app.net;

import app.dispatch.ImageTintHelper;

import app.ui.theme.TipView;
import app.ui.theme.Logger;
import app.ui.theme.StorageHelper;
import app.ui.theme.TipView;

import app.cache.SystemConfigStore;
import app.cache.SystemConfigHolder;
import app.cache.CacheStore;
import app.cache.TtlCache;

import net.norroro.LiteRequest;
import net.norroro.LiteResponse;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import cn.valsaria.tools.ValsariaNative;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.ConfigSystem;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import app.common.text.NumberParser;
import app.common.text.IntParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;

import app.home.AppContext2;

import org.json.JSONObject;

import ui.DialogRegistry;

/**
 * Mode 0 checks API responses for business errors; any other mode signs outgoing requests.
 */
public final class ApiInterceptor {

    /**
     * Only the value 0 is tested in intercept; every other value means the signing path.
     */
    public final int mode;

    public ApiInterceptor(int mode) {
        this.mode = mode;
    }

    /**
     * Proceeds first and inspects afterwards; the response returned is always the one the chain
     * produced, so all error handling here is done through side effects.
     */
    private LiteResponse handleResponse(ImageTintHelper chain) {
        // The original request is kept because its url decides the 10001 branch further down.
        LiteRequest originRequest = (LiteRequest) chain.extra;
        LiteResponse response = chain.proceed(originRequest);

        // A non-200 response is only logged and returned without reading its body.
        if (response.code != 200) {
            Logger.error("HTTP Error: code=" + response.code);
            return response;
        }

        try {
            String body = response.body;
            // Bodies that do not start with the prefix skip JSON parsing entirely and are returned
            // as received.
            if (StringUtils.startsWith(body, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                JSONObject json = new JSONObject(body);

                // A missing error field defaults to -1, which is nonzero but matches neither
                // logout code, so nothing further happens; a missing msg defaults to an empty
                // string.
                int error = json.optInt(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), -1);
                String msg = json.optString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), "");

                if (error != 0) {
                    // Both codes log the user out. The steps remove two cached entries, write a
                    // stored string, clear the session and dialog registry, mark the user logged
                    // out, set a config flag and show msg as an error tip.
                    if (error == -400 || error == 10001) {
                        TtlCache.removeWithTtl(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        SystemConfigStore.putString("", com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        TtlCache.removeWithTtl(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        AppContext2.clearSession();
                        DialogRegistry.clear();
                        AppContext2.setLoggedIn(false);
                        CacheStore.putConfig(true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

                        TipView.holder.showError(msg);

                        // Only code 10001 on a url containing a given fragment continues to a
                        // notice that is shown at most once per hour, based on a last-shown time.
                        if (error == 10001 && StringUtils.containsIgnoreCase(originRequest.url,com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),false)) {
                            String key = StringUtils.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();

                            // The in-memory cache is checked first; value starts at 0, so a time
                            // that cannot be read counts as never shown.
                            Object oldValue = SystemConfigHolder.cache.get(key);
                            Long value = 0L;
                            if (oldValue != null) {
                                if (!(oldValue instanceof Long)) {
                                    String str = oldValue.toString();
                                    try {
                                        Object converted = null;
                                        KClass t = TypeRefs.of(Long.class);
                                        if (t.equals(TypeRefs.of(int.class))) {
                                            if (oldValue instanceof Number) converted = ((Number) oldValue).intValue();
                                            else if (oldValue instanceof Boolean) converted = (Boolean) oldValue ? 1 : 0;
                                            else if (NumberParser.toDoubleOrNull(str) != null) converted = (int) NumberParser.toDoubleOrNull(str).doubleValue();
                                            else converted = IntParser.toIntOrNull(str);
                                        } else if (t.equals(TypeRefs.of(long.class))) {
                                            // Example: a cached String "3600000.0" parses as a
                                            // double and truncates to 3600000L, and a Boolean true
                                            // becomes 1L.
                                            if (oldValue instanceof Number) converted = ((Number) oldValue).longValue();
                                            else if (oldValue instanceof Boolean) converted = (Boolean) oldValue ? 1L : 0L;
                                            else if (NumberParser.toDoubleOrNull(str) != null) converted = (long) NumberParser.toDoubleOrNull(str).doubleValue();
                                            else converted = IntParser.toLongOrNull(str);
                                        }else if (t.equals(TypeRefs.of(double.class))) {
                                            if (oldValue instanceof Number) converted = ((Number) oldValue).doubleValue();
                                            else if (oldValue instanceof Boolean) converted = (Boolean) oldValue ? 1.0 : 0.0;
                                            else converted = NumberParser.toDoubleOrNull(str);
                                        } else if (t.equals(TypeRefs.of(float.class))) {
                                            if (oldValue instanceof Number) converted = ((Number) oldValue).floatValue();
                                            else if (oldValue instanceof Boolean) converted = (Boolean) oldValue ? 1.0f : 0.0f;
                                            else converted = NumberParser.toFloatOrNull(str);
                                        } else if (t.equals(TypeRefs.of(boolean.class))) {
                                            if (oldValue instanceof Boolean) converted = (Boolean) oldValue;
                                            else if (oldValue instanceof Number) converted = ((Number) oldValue).intValue() != 0;
                                            else if (oldValue instanceof String) {
                                                if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) converted = true;
                                                else if (StringUtils.parseBooleanOrNull(str) != null) converted = StringUtils.parseBooleanOrNull(str);
                                                    else converted = Boolean.parseBoolean(str);
                                            }
                                        } else if (t.equals(TypeRefs.of(String.class))) converted = str;
                                        if (converted != null) value = (Long) converted;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The converted value replaces oldValue only for the
                                    // elapsed-time check; the cache still holds the original
                                    // object.
                                    oldValue = value;
                                }
                            } else {
                                // Not cached yet: read the stored config and cache the result
                                ConfigSystem config = SystemConfigStore.getConfig(key);
                                // A missing config row or a null value leaves value at 0.
                                String stored = config != null ? config.getValue() : null;
                                if (stored != null) {
                                    String str = stored.toString();
                                    try {
                                        Object converted = null;
                                        KClass t = TypeRefs.of(Long.class);
                                        if (t.equals(TypeRefs.of(int.class))) {
                                            if (NumberParser.toDoubleOrNull(str) != null) converted = (int) NumberParser.toDoubleOrNull(str).doubleValue();
                                            else converted = IntParser.toIntOrNull(str);
                                        } else if (t.equals(TypeRefs.of(long.class))) {
                                            if (NumberParser.toDoubleOrNull(str) != null) converted = (long) NumberParser.toDoubleOrNull(str).doubleValue();
                                            else converted = IntParser.toLongOrNull(str);
                                        } else if (t.equals(TypeRefs.of(double.class))) {
                                            converted = NumberParser.toDoubleOrNull(str);
                                        } else if (t.equals(TypeRefs.of(float.class))) {
                                            converted = NumberParser.toFloatOrNull(str);
                                        } else if (t.equals(TypeRefs.of(boolean.class))) {
                                            if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) converted = true;
                                            else if (StringUtils.parseBooleanOrNull(str) != null) converted = StringUtils.parseBooleanOrNull(str);
                                            else converted = Boolean.parseBoolean(str);
                                        } else if (t.equals(TypeRefs.of(String.class))) converted = str;
                                        if (converted != null) value = (Long) converted;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The result, even 0, is cached, so the config store is read for
                                // this key only while the cache lacks it.
                                SystemConfigHolder.cache.put(key, value);
                                oldValue = value;
                            }
                            // oldValue is a Long at this point, either the cached Long or the
                            // converted value.
                            long lastTime = ((Number) oldValue).longValue();
                            long now = System.currentTimeMillis();

                            // The threshold is 60 × 60 × 1000 = 3,600,000 ms. With a last time of
                            // 0 the check passes at once. If the notice was shown 30 minutes ago,
                            // the difference is 1,800,000, which is below the threshold, so it is
                            // skipped.
                            if (now - lastTime >= 60L * 60 * 1000) {
                                // The current time is persisted before posting, so the next 10001
                                // within the hour is measured from now.
                                SystemConfigStore.putLong(now, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                // An empty server message is replaced by a default text so the
                                // notice is never blank.
                                if (msg.length() <= 0) msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

                                // The notice runnable is posted to the main looper because this
                                // interceptor may run off the UI thread.
                                new Handler(Looper.getMainLooper()).post(new TaskTimeoutRunnable(msg, 0));
                                }
                        }
                    }

                    if (StringUtils.containsIgnoreCase(originRequest.url,com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),false)) {
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception during parsing ends in the empty catch, so the caller receives the
        // response exactly as the chain returned it.
        return response;
    }

    /**
     * Mode 0 delegates to response handling; every other mode falls through to signing.
     */
    public LiteResponse intercept(ImageTintHelper chain) {
        switch (mode) {
            case 0:
                return handleResponse(chain);
        }
        LiteRequest originRequest = (LiteRequest) chain.extra;
        // Requests flagged noSign pass through untouched, with no extra fields and no signature.
        boolean noSign = originRequest.noSign;
        if (noSign) {
            return chain.proceed(originRequest);
        }

        // ===== 收集参数 =====
        Map<String, Object> raw = new LinkedHashMap<>();

        // 基础参数
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), System.currentTimeMillis());

        String mcode;
        try {
            // The native calls may throw, including Errors, so any Throwable is caught and a fixed
            // fallback value is used instead.
            mcode = ValsariaNative.INSTANCE.c3(ValsariaNative.INSTANCE.a1());
        } catch (Throwable t) {
            mcode = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), mcode);
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.e);
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.h_2);
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.d);
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.g_2);

        // 系统参数
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 1);
        // The device field is the manufacturer and model joined by one space.
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Build.MANUFACTURER + " " + Build.MODEL);
        String imei;
        try {
            // On failure imei is empty, and the empty-value filter below then leaves the field out
            // of both the signature and the body.
            imei = ValsariaNative.INSTANCE.e5();
        } catch (Throwable t) {
            imei = "";
        }
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), imei);

        // 登录信息
        JsonLoginInfo consInfo = AppContext2.getLoginInfo();
        // Each of the three fields is filled from the login info only when its current entry is
        // absent, not a String, or empty.
        if (consInfo != null) {
            Object obj0 = raw.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            String deviceId = obj0 instanceof String ? (String) obj0 : null;
            if (TextUtils.isEmpty(deviceId)) {
                raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), consInfo.getDevice_id());
            }
            Object obj1 = raw.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            String pwd = obj1 instanceof String ? (String) obj1 : null;
            if (TextUtils.isEmpty(pwd)) {
                raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), consInfo.getPass());
            }
            Object obj2 = raw.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            String user = obj2 instanceof String ? (String) obj2 : null;
            if (TextUtils.isEmpty(user)) {
                raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), consInfo.getUser());
            }
        }

        String androidId;
        try {
            androidId = ValsariaNative.INSTANCE.f6();
        } catch (Throwable t) {
            androidId = "";
        }
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), androidId);

        String acc;
        StorageHelper accEntity = TipView.getEntryE(com.bumptech.glide.c.c);
        // A missing storage entry yields an empty string, which the filter later drops.
        acc = accEntity != null ? accEntity.value : "";
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), acc);
        raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
        // The channel field is added only when the channel is non-empty.
        if (AppContext2.appChannel.length() > 0) {
            raw.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AppContext2.appChannel);
        }

        // 请求参数
        raw.putAll(originRequest.params);

        // ===== 签名处理 =====
        Map<String, String> sorted = new TreeMap<>();
        // Because the request params were added last, a param with the same key as a base field
        // overrides it. The TreeMap then orders keys by natural String order so the signed string
        // is deterministic.
        for (Map.Entry<String, Object> entry : raw.entrySet()) {
            String key = entry.getKey();
            Object val = entry.getValue();
            // One key is excluded, so it appears in neither the signed content nor the final body.
            if (Checks.areEqual(key, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) continue;
            String valStr = val != null ? val.toString() : null;
            // Null and empty values are skipped, so a blank field neither affects the signature
            // nor reaches the body.
            if (valStr == null || valStr.length() == 0) continue;
            // Newlines are replaced in each value before signing, and the replaced value is also
            // what gets sent.
            valStr = StringUtils.replace(valStr, "\n", com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            valStr = new String(valStr.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            sorted.put(key, valStr);
        }

        // Keys and values are concatenated with no separators; for example, {a: "1", b: "x"}
        // becomes "a1bx".
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            content.append(entry.getKey()).append(entry.getValue());
        }

        // This replacement applies only to the string being signed; the values in the body are
        // left as they are.
        String str = StringUtils.replace(content.toString(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

        String sign;
        try {
            // If the native signer throws, a fixed fallback signature is used, so the request is
            // still sent.
            sign = ValsariaNative.INSTANCE.b2(str);
        } catch (Throwable t) {
            sign = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        // The capacity allows one extra slot for the signature, which is inserted after the sorted
        // fields and keeps their key order.
        Map<String, Object> finalBody = new LinkedHashMap<>(sorted.size() + 1);
        finalBody.putAll(sorted);
        finalBody.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), sign);

        // All request fields are copied unchanged except the params position, which receives
        // finalBody; noSign is carried over as false, since a true value returned earlier.
        return chain.proceed(new LiteRequest(
                originRequest.url,
                originRequest.method,
                finalBody,
                originRequest.headers,
                originRequest.body,
                originRequest.isMultipart,
                originRequest.parts,
                originRequest.noSign,
                originRequest.timeoutMs
        ));
    }

}
