/*
 * Tracks how often a proactive message has been sent to each user. Counts are kept under a key
 * built by buildTodayKey from the user and today's date in the shared dateFormat, so each day uses
 * a fresh key. readIntConfig looks the key up in the in-memory CacheConstants.values map first. If
 * it is not there, it reads the stored Config row, converts the value to an int and caches it.
 * recordProactiveSent stores the send time and writes back the count plus one through CacheStore,
 * so both methods depend on buildTodayKey giving the same key within a day.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import kotlin.Lazy;
import app.cache.CacheStore;
import app.cache.CacheConstants;
import cn.valsaria.tools.db.data.Config;
import app.hook6.UiHelpers;
import runtime.TypeRefs;
import runtime.TypeRefs;
import runtime.Checks;
import util.ViewFactory;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Proactive reply bookkeeping for persona auto-reply.
 */
public final class ProactiveReplyTracker {
    static {
        com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
    }

    public static final ProactiveReplyTracker INSTANCE = new ProactiveReplyTracker();

    /**
     * Formats today's date for the per-day key, using the device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}), Locale.getDefault());

    /**
     * Reads today's proactive send count for a user, from the cache or else from the stored config.
     */
    public static int readIntConfig(String userName) {
        // The default boolean result is true; it only matters in the boolean branches below.
        boolean flag = true;
        // touches the shared cache before use
        Lazy store = CacheConstants.store;
        // The key holds both the date and the user: for user u1 it is
        // "wx_persona_proactive_today_" + formatted date + "_u1".
        String todayKey = buildTodayKey(userName);
        // Starts at 0, which is the result when nothing is found or conversion gives nothing.
        Integer count = 0;
        // The key is trimmed before lookup and before caching.
        String key = StringUtils.trim(todayKey).toString();
        Object value = CacheConstants.values.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        // A cached Integer is returned directly. Any other cached object is converted and the
        // result returned, but the cache entry is not rewritten in this branch.
        if (value != null) {
            if (!(value instanceof Integer)) {
                String raw = value.toString();
                try {
                    // The target type is always Integer; the chain below runs the branch whose
                    // class equals it.
                    kotlin.reflect.KClass type = TypeRefs.classOf(Integer.class);
                    if (type.equals(TypeRefs.classOf(int.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).intValue();
                        } else if (value instanceof Boolean) {
                            // A Boolean maps to 1 for true and 0 for false.
                            converted = ((Boolean) value).booleanValue() ? 1 : 0;
                        } else {
                            // Strings are parsed as a double first and truncated toward zero, so
                            // "3.9" gives 3; an integer parse is tried only if the double parse
                            // fails.
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (type.equals(TypeRefs.classOf(long.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).longValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (type.equals(TypeRefs.classOf(double.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).doubleValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (type.equals(TypeRefs.classOf(float.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).floatValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (type.equals(TypeRefs.classOf(boolean.class))) {
                        if (value instanceof Boolean) {
                            converted = (Boolean) value;
                        } else if (value instanceof Number) {
                            // Any nonzero number gives true.
                            converted = ((Number) value).intValue() == 0 ? false : flag;
                        } else if (value instanceof String) {
                            // A raw string equal to the fixed comparison string keeps the default
                            // true. Any other string is parsed strictly first, then with
                            // Boolean.parseBoolean, which gives false for anything other than
                            // "true" in any case.
                            if (!Checks.areEqual(raw,
                                    com.bumptech.glide.c.t(new byte[] {},
                                    new byte[] {}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(raw);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(raw);
                                }
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.classOf(String.class))) {
                        converted = raw;
                    }
                    // A null conversion keeps the count at 0; a result that is not an Integer
                    // makes this cast throw, which the catch below handles.
                    count = (Integer) (converted == null ? count : converted);
                } catch (Exception e) {
                    // Conversion errors are printed and swallowed, so the method goes on with the
                    // current count instead of throwing.
                    e.printStackTrace();
                }
                value = count;
            }
        } else {
            // Cache miss: reads the stored Config for the same key; a missing row or a null value
            // leaves the count at 0.
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String raw = stored.toString();
                try {
                    kotlin.reflect.KClass type = TypeRefs.classOf(Integer.class);
                    if (type.equals(TypeRefs.classOf(int.class))) {
                        // Same conversion as above, without the Number and Boolean branches,
                        // because the stored value is a string.
                        Double parsed = NumberParser.toDoubleOrNull(raw);
                        if (parsed != null) {
                            converted = (int) parsed.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(raw);
                        }
                    } else if (type.equals(TypeRefs.classOf(long.class))) {
                        Double parsed = NumberParser.toDoubleOrNull(raw);
                        if (parsed != null) {
                            converted = (long) parsed.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(raw);
                        }
                    } else if (type.equals(TypeRefs.classOf(double.class))) {
                        converted = NumberParser.toDoubleOrNull(raw);
                    } else if (type.equals(TypeRefs.classOf(float.class))) {
                        converted = NumberParser.toFloatOrNull(raw);
                    } else if (type.equals(TypeRefs.classOf(boolean.class))) {
                        if (!Checks.areEqual(raw,
                                com.bumptech.glide.c.t(new byte[] {},
                                new byte[] {}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(raw);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(raw);
                            }
                        }
                        converted = flag;
                    } else if (type.equals(TypeRefs.classOf(String.class))) {
                        converted = raw;
                    }
                    count = (Integer) (converted == null ? count : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap values = CacheConstants.values;
            com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
            // The result, even a default 0, is cached, so later calls for the same key skip the
            // stored lookup.
            values.put(key, count);
            value = count;
        }
        // value holds an Integer on every path that reaches here, so this cast succeeds.
        return ((Number) value).intValue();
    }

    /**
     * Stores the current time in milliseconds under a per-user last-sent key, then writes today's
     * count plus one under today's key. The count is read through readIntConfig first, so the
     * first send of a day reads 0 and stores 1.
     */
    public static void recordProactiveSent(ProactiveReplyTracker tracker, String userName) {
        long now = System.currentTimeMillis();
        Lazy store = CacheConstants.store;
        String lastKey = UiHelpers.concat("wx_persona_proactive_last_sent_", userName);
        // putConfig takes the value first and the key second.
        CacheStore.putConfig(now, lastKey);
        String todayKey = buildTodayKey(userName);
        CacheStore.putConfig(readIntConfig(userName) + 1, todayKey);
    }

    /**
     * The key changes when the formatted date changes, so counts start again each day as
     * dateFormat defines a day.
     */
    public static String buildTodayKey(String userName) {
        String today = dateFormat.format(new Date());
        return ViewFactory.concat("wx_persona_proactive_today_", today, "_", userName);
    }
}
