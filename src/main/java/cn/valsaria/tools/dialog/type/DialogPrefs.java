/*
 * Loads and stores a saved location as four config entries: latitude, longitude, address and city.
 * loadPrefs resolves each entry through the same steps in turn: it derives a key and looks it up
 * in the shared CacheStore config map. A non-String cached value is coerced to a String; on a
 * miss, the stored Config is read, defaulted to an empty string and cached. Both coordinates must
 * parse as doubles or the whole load yields null, while address and city are taken as whatever
 * string results. savePrefs writes the four values back through CacheStore.putConfig, one entry
 * each.
 */
package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.db.data.Config;

import java.util.concurrent.ConcurrentHashMap;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;
import util.ViewFactory;
import kotlin.Lazy;

/**
 * 在配置存储中读写两个坐标值和两个文本值
 */
public final class DialogPrefs {

    /**
     * Returns a PickedLocation built from the four entries, or null when the latitude or longitude
     * text does not parse. Entries are read strictly in the order latitude, longitude, address,
     * city, so an early null return leaves the later entries unread and uncached. Exceptions
     * inside the coercion steps are caught and turned into an empty string rather than propagated.
     */
    public static PickedLocation loadPrefs() {
        double lat;
        double lng;
        String city;
        String address;

        Lazy lazy = CacheConstants.gsonLazy;
        byte[] b1 = {};
        byte[] keyBytes = {};
        // The same key string is used for the cache lookup, the stored-config query and the cache
        // insert below, so a miss caches the result under the key that later lookups use.
        String key = ViewFactory.keyOf(b1, keyBytes);

        // Cached value first; on a miss, read the stored config and cache it.
        Object value = CacheStore.getConfigMap().get(key);
        // ConcurrentHashMap holds no null values, so null here means the key has no cache entry. A
        // cached String is used unchanged, and only a non-String cached value goes through the
        // coercion below.
        if (value != null) {
            if (!(value instanceof String)) {
                // The value's toString form is both the default result and the input to every text
                // parser below.
                String raw = value.toString();
                Object text = raw;
                try {
                    // The target type is always String, and Checks.matches compares it against
                    // int, long, double, float and boolean in that order; the first match picks
                    // how the value is converted. The raw text is kept only if none of those match
                    // and Checks.matches accepts String against String.
                    KClass stringType = TypeRefs.of(String.class);
                    if (Checks.matches(stringType, TypeRefs.of(int.class))) {
                        if (value instanceof Number) {
                            Number num = (Number) value;
                            // intValue truncates toward zero, so a cached Double 3.9 becomes 3 and
                            // -2.7 becomes -2.
                            text = num.intValue();
                        } else if (value instanceof Boolean) {
                            boolean flag = (Boolean) value;
                            // A Boolean maps to 1 for true and 0 for false.
                            text = flag ? 1 : 0;
                        } else {
                            // Text is parsed as a double first and then truncated, so "3.9" yields
                            // 3; IntParser is tried only when the double parse returns null.
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (int) ((double) parsed);
                            } else {
                                text = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(long.class))) {
                        if (value instanceof Number) {
                            Number num = (Number) value;
                            text = num.longValue();
                        } else if (value instanceof Boolean) {
                            boolean flag = (Boolean) value;
                            text = flag ? 1L : 0L;
                        } else {
                            // Same double-then-truncate rule as the int branch, widened to long,
                            // so "12.8" yields 12.
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (long) ((double) parsed);
                            } else {
                                text = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(double.class))) {
                        if (value instanceof Number) {
                            Number num = (Number) value;
                            text = num.doubleValue();
                        } else if (value instanceof Boolean) {
                            boolean flag = (Boolean) value;
                            text = flag ? 1.0 : 0.0;
                        } else {
                            // Double and float targets parse the text directly, with no integer
                            // fallback.
                            text = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(float.class))) {
                        if (value instanceof Number) {
                            Number num = (Number) value;
                            text = num.floatValue();
                        } else if (value instanceof Boolean) {
                            boolean flag = (Boolean) value;
                            text = flag ? 1.0f : 0.0f;
                        } else {
                            text = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(boolean.class))) {
                        if (value instanceof Boolean) {
                            text = (Boolean) value;
                        } else if (value instanceof Number) {
                            boolean flag = false;
                            Number num = (Number) value;
                            // Only the integer part is tested, so a cached 0.5 has intValue 0 and
                            // gives false while 1.2 gives true.
                            if (num.intValue() != 0) flag = true;
                            text = flag;
                        } else if (value instanceof String) {
                            boolean flag;
                            byte[] b2 = {};
                            byte[] b3 = {};
                            // Text counts as true when Checks.matches accepts it; otherwise
                            // StringUtils.toBooleanOrNull decides, and if that yields null,
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case.
                            if (Checks.matches(text, com.bumptech.glide.c.t(b2, b3))) flag = true;
                            else {
                                Boolean boolVal = StringUtils.toBooleanOrNull(raw);
                                flag = boolVal != null ? boolVal : Boolean.parseBoolean(raw);
                            }
                            text = flag;
                        } else {
                            // Any other value type gives null, which becomes an empty string
                            // below.
                            text = null;
                        }
                    } else if (!Checks.matches(stringType, TypeRefs.of(String.class))) {
                        // When even String fails to match, the result is null rather than the raw
                        // text.
                        text = null;
                    }
                    // Null becomes an empty string. If an earlier branch left an Integer, Long,
                    // Double, Float or Boolean in text, this cast throws ClassCastException and
                    // the catch sets the value to an empty string.
                    value = (String) (text != null ? text : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed coercion is logged and replaced with an empty string instead of
                    // propagating.
                    value = "";
                }
            }
        } else {
            // Cache miss: read the persisted Config for the key; both a missing row and a null
            // value become an empty string.
            Config config = CacheStore.queryConfig(key);
            value = config != null ? config.getValue() : null;
            if (value == null) value = "";
            ConcurrentHashMap map = CacheStore.getConfigMap();
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The result, empty string included, is cached so later loads take the hit path and
            // skip the query. A value persisted afterwards is not seen here until this map entry
            // is replaced.
            map.put(key, value);
        }
        // When NumberParser gives null, the load ends with null before longitude, address or city
        // are looked up.
        Double latitude = NumberParser.toDoubleOrNull((String) value);
        if (latitude == null) return null;

        // The Double is known to be non-null here and is unboxed into the primitive latitude.
        lat = (double) latitude;

        Lazy lazyLng = CacheConstants.gsonLazy;
        byte[] b1Lng = {};
        byte[] keyBytesLng2 = {};
        // Longitude goes through the same lookup, coercion and caching steps as latitude, under
        // its own key.
        String keyLng = ViewFactory.keyOf(b1Lng, keyBytesLng2);

        // Cached value first; on a miss, read the stored config and cache it.
        Object valueLng = CacheStore.getConfigMap().get(keyLng);
        if (valueLng != null) {
            if (!(valueLng instanceof String)) {
                String raw = valueLng.toString();
                Object text = raw;
                try {
                    KClass stringType = TypeRefs.of(String.class);
                    if (Checks.matches(stringType, TypeRefs.of(int.class))) {
                        if (valueLng instanceof Number) {
                            Number num = (Number) valueLng;
                            text = num.intValue();
                        } else if (valueLng instanceof Boolean) {
                            boolean flag = (Boolean) valueLng;
                            text = flag ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (int) ((double) parsed);
                            } else {
                                text = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(long.class))) {
                        if (valueLng instanceof Number) {
                            Number num = (Number) valueLng;
                            text = num.longValue();
                        } else if (valueLng instanceof Boolean) {
                            boolean flag = (Boolean) valueLng;
                            text = flag ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (long) ((double) parsed);
                            } else {
                                text = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(double.class))) {
                        if (valueLng instanceof Number) {
                            Number num = (Number) valueLng;
                            text = num.doubleValue();
                        } else if (valueLng instanceof Boolean) {
                            boolean flag = (Boolean) valueLng;
                            text = flag ? 1.0 : 0.0;
                        } else {
                            text = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(float.class))) {
                        if (valueLng instanceof Number) {
                            Number num = (Number) valueLng;
                            text = num.floatValue();
                        } else if (valueLng instanceof Boolean) {
                            boolean flag = (Boolean) valueLng;
                            text = flag ? 1.0f : 0.0f;
                        } else {
                            text = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(boolean.class))) {
                        if (valueLng instanceof Boolean) {
                            text = (Boolean) valueLng;
                        } else if (valueLng instanceof Number) {
                            boolean flag = false;
                            Number num = (Number) valueLng;
                            if (num.intValue() != 0) flag = true;
                            text = flag;
                        } else if (valueLng instanceof String) {
                            boolean flag;
                            byte[] b2 = {};
                            byte[] b3 = {};
                            if (Checks.matches(text, com.bumptech.glide.c.t(b2, b3))) flag = true;
                            else {
                                Boolean boolVal = StringUtils.toBooleanOrNull(raw);
                                flag = boolVal != null ? boolVal : Boolean.parseBoolean(raw);
                            }
                            text = flag;
                        } else {
                            text = null;
                        }
                    } else if (!Checks.matches(stringType, TypeRefs.of(String.class))) {
                        text = null;
                    }
                    // Same cast rule as for latitude: any non-String result ends as an empty
                    // string through the catch.
                    valueLng = (String) (text != null ? text : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    valueLng = "";
                }
            }
        } else {
            Config config = CacheStore.queryConfig(keyLng);
            valueLng = config != null ? config.getValue() : null;
            if (valueLng == null) valueLng = "";
            ConcurrentHashMap map = CacheStore.getConfigMap();
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            map.put(keyLng, valueLng);
        }
        Double longitudeVal = NumberParser.toDoubleOrNull((String) valueLng);
        // A bad longitude also returns null, even though the latitude entry has already been read
        // and cached.
        if (longitudeVal == null) return null;

        lng = (double) longitudeVal;

        Lazy lazyAddr = CacheConstants.gsonLazy;
        byte[] b1Addr = {};
        byte[] keyBytesAddr2 = {};
        String keyAddr = ViewFactory.keyOf(b1Addr, keyBytesAddr2);

        // Cached value first; on a miss, read the stored config and cache it.
        Object valueAddr = CacheStore.getConfigMap().get(keyAddr);
        if (valueAddr != null) {
            if (!(valueAddr instanceof String)) {
                String raw = valueAddr.toString();
                Object text = raw;
                try {
                    KClass stringType = TypeRefs.of(String.class);
                    if (Checks.matches(stringType, TypeRefs.of(int.class))) {
                        if (valueAddr instanceof Number) {
                            Number num = (Number) valueAddr;
                            text = num.intValue();
                        } else if (valueAddr instanceof Boolean) {
                            boolean flag = (Boolean) valueAddr;
                            text = flag ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (int) ((double) parsed);
                            } else {
                                text = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(long.class))) {
                        if (valueAddr instanceof Number) {
                            Number num = (Number) valueAddr;
                            text = num.longValue();
                        } else if (valueAddr instanceof Boolean) {
                            boolean flag = (Boolean) valueAddr;
                            text = flag ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (long) ((double) parsed);
                            } else {
                                text = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(double.class))) {
                        if (valueAddr instanceof Number) {
                            Number num = (Number) valueAddr;
                            text = num.doubleValue();
                        } else if (valueAddr instanceof Boolean) {
                            boolean flag = (Boolean) valueAddr;
                            text = flag ? 1.0 : 0.0;
                        } else {
                            text = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(float.class))) {
                        if (valueAddr instanceof Number) {
                            Number num = (Number) valueAddr;
                            text = num.floatValue();
                        } else if (valueAddr instanceof Boolean) {
                            boolean flag = (Boolean) valueAddr;
                            text = flag ? 1.0f : 0.0f;
                        } else {
                            text = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(boolean.class))) {
                        if (valueAddr instanceof Boolean) {
                            text = (Boolean) valueAddr;
                        } else if (valueAddr instanceof Number) {
                            boolean flag = false;
                            Number num = (Number) valueAddr;
                            if (num.intValue() != 0) flag = true;
                            text = flag;
                        } else if (valueAddr instanceof String) {
                            boolean flag;
                            byte[] b2 = {};
                            byte[] b3 = {};
                            if (Checks.matches(text, com.bumptech.glide.c.t(b2, b3))) flag = true;
                            else {
                                Boolean boolVal = StringUtils.toBooleanOrNull(raw);
                                flag = boolVal != null ? boolVal : Boolean.parseBoolean(raw);
                            }
                            text = flag;
                        } else {
                            text = null;
                        }
                    } else if (!Checks.matches(stringType, TypeRefs.of(String.class))) {
                        text = null;
                    }
                    valueAddr = (String) (text != null ? text : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    valueAddr = "";
                }
            }
        } else {
            Config config = CacheStore.queryConfig(keyAddr);
            valueAddr = config != null ? config.getValue() : null;
            if (valueAddr == null) valueAddr = "";
            ConcurrentHashMap map = CacheStore.getConfigMap();
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            map.put(keyAddr, valueAddr);
        }
        // Address is taken as the resolved string without parsing, so an entry absent from the
        // store comes back as an empty string instead of failing the load.
        address = (String) valueAddr;

        Lazy lazyCity = CacheConstants.gsonLazy;
        byte[] b1City = {};
        byte[] keyBytesCity2 = {};
        // City uses the same lookup and caching steps, but its coercion block starts from
        // different defaults.
        String keyCity = ViewFactory.keyOf(b1City, keyBytesCity2);

        // Cached value first; on a miss, read the stored config and cache it.
        Object valueCity = CacheStore.getConfigMap().get(keyCity);
        if (valueCity != null) {
            if (!(valueCity instanceof String)) {
                String raw = valueCity.toString();
                // Unlike the other three blocks, text starts as null and the result starts as an
                // empty string, so the raw text survives only through the String branch below.
                Object text = null;
                String converted = "";
                try {
                    KClass stringType = TypeRefs.of(String.class);
                    if (Checks.matches(stringType, TypeRefs.of(int.class))) {
                        if (valueCity instanceof Number) {
                            Number num = (Number) valueCity;
                            text = num.intValue();
                        } else if (valueCity instanceof Boolean) {
                            boolean flag = (Boolean) valueCity;
                            text = flag ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (int) ((double) parsed);
                            } else {
                                text = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(long.class))) {
                        if (valueCity instanceof Number) {
                            Number num = (Number) valueCity;
                            text = num.longValue();
                        } else if (valueCity instanceof Boolean) {
                            boolean flag = (Boolean) valueCity;
                            text = flag ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                text = (long) ((double) parsed);
                            } else {
                                text = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(double.class))) {
                        if (valueCity instanceof Number) {
                            Number num = (Number) valueCity;
                            text = num.doubleValue();
                        } else if (valueCity instanceof Boolean) {
                            boolean flag = (Boolean) valueCity;
                            text = flag ? 1.0 : 0.0;
                        } else {
                            text = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(float.class))) {
                        if (valueCity instanceof Number) {
                            Number num = (Number) valueCity;
                            text = num.floatValue();
                        } else if (valueCity instanceof Boolean) {
                            boolean flag = (Boolean) valueCity;
                            text = flag ? 1.0f : 0.0f;
                        } else {
                            text = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(boolean.class))) {
                        if (valueCity instanceof Boolean) {
                            text = (Boolean) valueCity;
                        } else if (valueCity instanceof Number) {
                            boolean flag = false;
                            Number num = (Number) valueCity;
                            if (num.intValue() != 0) flag = true;
                            text = flag;
                        } else if (valueCity instanceof String) {
                            // Here the flag defaults to true and is replaced by the boolean
                            // parsers only when Checks.matches rejects the raw text.
                            boolean flag = true;
                            byte[] b2 = {};
                            byte[] b3 = {};
                            if (!Checks.matches(raw, com.bumptech.glide.c.t(b2, b3))) {
                                Boolean boolVal = StringUtils.toBooleanOrNull(raw);
                                flag = boolVal != null ? boolVal : Boolean.parseBoolean(raw);
                            }
                            text = flag;
                        }
                    } else if (Checks.matches(stringType, TypeRefs.of(String.class))) {
                        // Only an explicit String match keeps the raw text; no match leaves text
                        // null, which becomes an empty string.
                        text = raw;
                    }
                    converted = (String) (text != null ? text : "");
                } catch (Exception e) {
                    // The catch assigns nothing, so the result stays the empty string it started
                    // with.
                    e.printStackTrace();
                }
                // The coerced string replaces the local value only; the cache entry keeps the
                // original non-String object, so each load repeats the coercion, as in the three
                // blocks above.
                valueCity = converted;
            }
        } else {
            Config config = CacheStore.queryConfig(keyCity);
            valueCity = config != null ? config.getValue() : null;
            if (valueCity == null) valueCity = "";
            ConcurrentHashMap map = CacheStore.getConfigMap();
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            map.put(keyCity, valueCity);
        }
        // On the miss path, city, like address, comes back as an empty string rather than null.
        city = (String) valueCity;
        // PickedLocation takes address before city, the reverse of the order the locals are
        // declared in.
        return new PickedLocation(lat, lng, address, city);
    }

    /**
     * Persists the four values, each under its own key, in the order latitude, longitude, address,
     * city. loadPrefs reads the cache map before the stored config, so whether it sees these
     * values depends on putConfig also updating that map.
     */
    public static void savePrefs(double lat, double lng, String address, String city) {
        Lazy lazy = CacheConstants.gsonLazy;
        byte[] keyBytes = {};
        String keyLat = com.bumptech.glide.c.t(new byte[]{}, keyBytes);
        // CacheStore.putConfig takes the value first and the key second. The coordinate is stored
        // as its String.valueOf text; for example, 31.5 becomes "31.5", which loadPrefs parses
        // back with NumberParser.
        CacheStore.putConfig(String.valueOf(lat), keyLat);

        byte[] keyBytesLng = {};
        String keyLng = com.bumptech.glide.c.t(new byte[]{}, keyBytesLng);
        CacheStore.putConfig(String.valueOf(lng), keyLng);

        byte[] keyBytesAddr = {};
        String keyAddr = com.bumptech.glide.c.t(new byte[]{}, keyBytesAddr);
        // Address and city are passed through as given, with no conversion.
        CacheStore.putConfig(address, keyAddr);

        byte[] keyBytesCity = {};
        String keyCity = com.bumptech.glide.c.t(new byte[]{}, keyBytesCity);
        CacheStore.putConfig(city, keyCity);
    }
}
