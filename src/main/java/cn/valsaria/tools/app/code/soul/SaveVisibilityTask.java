/*
 * Runs on a background thread either a sign-in call or a visibility save for one key. Variant 0
 * hands the visibility and key to SoulSignHelper.doSignIn. Any other variant first reads the saved
 * visibility for key plus "_visibleSave" from CacheConstants.configMap, falls back to
 * CacheStore.queryConfig on a miss, and caches the parsed result, which defaults to -1. When the
 * saved value differs from the requested one and SoulSignHelper.enabled is false, it sends one
 * request through SoulApi and parses the JSON reply into JsonSign. On an accepted reply it stores
 * the new visibility with CacheStore.putConfig.
 */
package cn.valsaria.tools.app.code.soul;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.soul.JsonSign;
import kotlin.Lazy;
import okhttp3.OkHttpClient;
import app.http.SoulApi;
import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In the default branch key must be non-null, because concat on a null key throws
 * NullPointerException.
 */
public final class SaveVisibilityTask implements Runnable {
    public final int variant;
    public final String key;
    /**
     * In variant 0 this is passed to doSignIn as its first argument; in other variants it is the
     * value compared with the saved setting and written when they differ.
     */
    public final int visibility;

    public SaveVisibilityTask(String key, int visibility, int variant) {
        this.variant = variant;
        this.key = key;
        this.visibility = visibility;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = this.key;
        switch (this.variant) {
            case 0:
                SoulSignHelper.doSignIn(this.visibility, str);
                break;
            default:
                Lazy lazy = CacheConstants.gsonLazy;
                String saveKey = str.concat("_visibleSave");
                // -1 is the fallback when nothing is stored or the stored value can't be
                // converted, so any requested visibility other than -1 then counts as a change.
                Integer result = -1;
                // The lookup key is key plus the suffix, trimmed, e.g. " abc" gives
                // "abc_visibleSave".
                String configKey = StringUtils.trim(saveKey).toString();
                Object cached = CacheConstants.configMap.get(configKey);
                // A cached Integer is used as it is; any other cached type goes through the
                // conversion below.
                if (cached != null) {
                    // Convert a cached value of another type to Integer, keeping -1 when it can't be read
                    if (!(cached instanceof Integer)) {
                        String text = cached.toString();
                        Object converted = text;
                        try {
                            // The chain compares the fixed Integer target with each primitive type
                            // and with String; a target that matches none of them sets converted
                            // to null, which keeps result at -1.
                            KClass targetType = TypeRefs.of(Integer.class);
                            if (targetType.equals(TypeRefs.of(Integer.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Integer.valueOf(((Number) cached).intValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                                } else {
                                    // Text is first parsed as a decimal and truncated, e.g. "2.9"
                                    // gives 2; text that is not a decimal falls back to integer
                                    // parsing, which can leave null.
                                    Double parsed = NumberParser.toDoubleOrNull(text);
                                    if (parsed != null) {
                                        converted = Integer.valueOf((int) parsed.doubleValue());
                                    } else {
                                        converted = IntParser.toIntOrNull(text);
                                    }
                                }
                            } else if (targetType.equals(TypeRefs.of(Long.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Long.valueOf(((Number) cached).longValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                                } else {
                                    Double parsed = NumberParser.toDoubleOrNull(text);
                                    if (parsed != null) {
                                        converted = Long.valueOf((long) parsed.doubleValue());
                                    } else {
                                        converted = IntParser.toLongOrNull(text);
                                    }
                                }
                            } else if (targetType.equals(TypeRefs.of(Double.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Double.valueOf(((Number) cached).doubleValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0d : 0.0d);
                                } else {
                                    converted = NumberParser.toDoubleOrNull(text);
                                }
                            } else if (targetType.equals(TypeRefs.of(Float.TYPE))) {
                                if (cached instanceof Number) {
                                    converted = Float.valueOf(((Number) cached).floatValue());
                                } else if (cached instanceof Boolean) {
                                    converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0f : 0.0f);
                                } else {
                                    converted = NumberParser.toFloatOrNull(text);
                                }
                            } else if (targetType.equals(TypeRefs.of(Boolean.TYPE))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                                } else if (cached instanceof String) {
                                    // Text equal to a fixed constant counts as true; otherwise a
                                    // strict true/false parse is tried before
                                    // Boolean.parseBoolean, which gives true only for "true" in
                                    // any case.
                                    if (Checks.areEqual(converted, com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                                        converted = Boolean.TRUE;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                        converted = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                    }
                                } else {
                                    converted = null;
                                }
                            } else if (!targetType.equals(TypeRefs.of(String.class))) {
                                converted = null;
                            }
                            // A null conversion keeps -1; if the converted value is not an
                            // Integer, this cast throws, the catch prints the trace, and result
                            // stays -1.
                            result = (Integer) (converted == null ? result : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the local value is replaced by the converted integer; the map keeps
                        // the entry it already had.
                        cached = result;
                    }
                } else {
                    // On a cache miss the stored config row is read; a missing row or a null value
                    // keeps result at -1.
                    Config configQueryConfig = CacheStore.queryConfig(configKey);
                    String value = configQueryConfig != null ? configQueryConfig.getValue() : null;
                    if (value != null) {
                        String text = value.toString();
                        Object converted = text;
                        try {
                            KClass targetType = TypeRefs.of(Integer.class);
                            if (targetType.equals(TypeRefs.of(Integer.TYPE))) {
                                // Same text parsing as in the cached branch, without the Number
                                // and Boolean shortcuts, because the stored value is a String.
                                Double parsed = NumberParser.toDoubleOrNull(text);
                                if (parsed != null) {
                                    converted = Integer.valueOf((int) parsed.doubleValue());
                                } else {
                                    converted = IntParser.toIntOrNull(text);
                                }
                            } else if (targetType.equals(TypeRefs.of(Long.TYPE))) {
                                Double parsed = NumberParser.toDoubleOrNull(text);
                                if (parsed != null) {
                                    converted = Long.valueOf((long) parsed.doubleValue());
                                } else {
                                    converted = IntParser.toLongOrNull(text);
                                }
                            } else if (targetType.equals(TypeRefs.of(Double.TYPE))) {
                                converted = NumberParser.toDoubleOrNull(text);
                            } else if (targetType.equals(TypeRefs.of(Float.TYPE))) {
                                converted = NumberParser.toFloatOrNull(text);
                            } else if (targetType.equals(TypeRefs.of(Boolean.TYPE))) {
                                if (Checks.areEqual(converted, com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                                    converted = Boolean.TRUE;
                                } else {
                                    Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                    converted = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                }
                            } else if (!targetType.equals(TypeRefs.of(String.class))) {
                                converted = null;
                            }
                            result = (Integer) (converted == null ? result : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ConcurrentHashMap concurrentHashMap = CacheConstants.configMap;
                    com.bumptech.glide.c.t(new byte[0], new byte[0]);
                    // The result, including -1 when nothing was stored, is cached so later runs
                    // for this key skip the store lookup.
                    concurrentHashMap.put(configKey, result);
                    cached = result;
                }
                // cached holds an Integer on every path that reaches here, so intValue yields the
                // saved visibility.
                int savedVisibility = ((Number) cached).intValue();
                int visibility = this.visibility;
                // Nothing is sent when the values already match or while SoulSignHelper.enabled is
                // set, e.g. by another call that set it.
                if (savedVisibility != visibility && !SoulSignHelper.enabled) {
                    // Set before the request and cleared right after it returns, so the flag spans
                    // only the network call.
                    SoulSignHelper.enabled = true;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    linkedHashMap.put(com.bumptech.glide.c.t(new byte[0], new byte[0]), com.bumptech.glide.c.t(new byte[0], new byte[0]));
                    OkHttpClient requestFactory = SoulApi.client;
                    // Sends one fixed form entry with the extra argument 4, and the raw response
                    // string is parsed below.
                    String response = SoulApi.request(com.bumptech.glide.c.t(new byte[0], new byte[0]), linkedHashMap, 4);
                    SoulSignHelper.enabled = false;
                    JsonSign jsonSign = null;
                    try {
                        // A reply that can't be parsed into JsonSign is logged and leaves jsonSign
                        // null, which ends the task without showing a message.
                        jsonSign = (JsonSign) new Gson().fromJson(response, JsonSign.class);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    if (jsonSign != null) {
                        Integer code = jsonSign.getCode();
                        // A missing code, or any code other than 10001, shows the reply's message
                        // through TipView.
                        if (code == null || code.intValue() != 10001) {
                            TipView.holder.show(jsonSign.getMessage());
                        } else if (jsonSign.getSuccess() && Checks.areEqual(jsonSign.getMessage(), com.bumptech.glide.c.t(new byte[0], new byte[0]))) {
                            Lazy lazy2 = CacheConstants.gsonLazy;
                            String strConcat = str.concat("_visibleSave");
                            // Stores the requested visibility under key plus "_visibleSave",
                            // passing the value before the key.
                            CacheStore.putConfig(visibility, strConcat);
                            String tag = Logger.tag;
                            // Logs a fixed warning once the save call has returned.
                            Logger.warn(com.bumptech.glide.c.t(new byte[0], new byte[0]));
                        }
                    }
                }
                break;
        }
    }
}
