/*
 * Coroutine body that gets hook settings, first from a locally cached string and otherwise from
 * the HData API using the stored login info, and delivers the outcome through the two callbacks on
 * the main dispatcher. Only when cacheEnabled is false does it read an expiry timestamp for the
 * cache key, from CacheConstants.configMap and then from CacheStore, converting the stored value
 * to Long. An unexpired cached value goes to owner through InvokeCallbackContinuation. On a miss,
 * or when the cache is skipped, stored login info triggers getHookSettings and
 * ApiResponseCoroutine, while missing login info runs only StringCallbackCoroutine. Exceptions end
 * in ErrorMessageCoroutine, and label tracks which of five resume points invokeSuspend is at.
 */
package cn.valsaria.tools.dialog.type;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.cache.TtlCache;
import app.home.AppContext2;
import net.norroro.RequestHandler;
import net.norroro.HttpConfig;
import app.ui.theme.Logger;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.JsonHookSetting;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;

public final class HookSettingsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    /**
     * When true the cache lookup is skipped and control goes straight to the login-info check.
     */
    public final boolean cacheEnabled;
    /**
     * Receives the cached string on a cache hit; it is also passed, with callback, to
     * ApiResponseCoroutine.
     */
    public final kotlin.jvm.functions.Function1 owner;
    /**
     * Passed to StringCallbackCoroutine when there is no login info, to ApiResponseCoroutine, and
     * to ErrorMessageCoroutine on failure.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public HookSettingsCoroutine(boolean enabled, kotlin.jvm.functions.Function1 resultCallback, kotlin.jvm.functions.Function1 resultCallback2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.cacheEnabled = enabled;
        this.owner = resultCallback;
        this.callback = resultCallback2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; the three fields are copied into the new instance.
        return new HookSettingsCoroutine(cacheEnabled, owner, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HookSettingsCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stays false; in the boolean branch it is the result for a stored number equal to zero.
        boolean defaultFlag = false;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Exception error;
        switch (this.label) {
            case 0:
                ErrorLogger.throwOnFailure(obj);
                try {
                    // A cache miss here falls through to the login check and network request
                    // below.
                    if (!this.cacheEnabled) {
                        TtlCache ttlCache = TtlCache.INSTANCE;
                        // The key is trimmed, and the TTL entry's key is this key followed by
                        // "_cache_ttl_at", trimmed again.
                        final String key = kotlin.text.StringsKt.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();
                        kotlin.Lazy lazy = CacheConstants.gsonLazy;
                        String ttlKey = key + "_cache_ttl_at";
                        // Expiry time in millis; -1 means nothing is cached
                        Long ttlAt = new Long(-1L);

                        String ttlMapKey = kotlin.text.StringsKt.trim(ttlKey).toString();
                        // configMap sits in front of CacheStore: a hit skips the database query,
                        // and a miss queries it and stores the result.
                        Object value = CacheConstants.configMap.get(ttlMapKey);
                        if (value != null) {
                            // A value already of type Long is used as it is.
                            if (!(value instanceof Long)) {
                                // Converts a stored value of another type to Long
                                String text = value.toString();
                                try {
                                    // Each branch compares the target type with a primitive or
                                    // String type; only the matching branch converts, and an
                                    // unmatched type gives null, which leaves ttlAt unchanged.
                                    kotlin.reflect.KClass type = runtime.TypeRefs.of(Long.class);
                                    Object converted;
                                    if (type.equals(runtime.TypeRefs.of(int.class))) {
                                        if (value instanceof Number) {
                                            converted = new Integer(((Number) value).intValue());
                                        } else if (value instanceof Boolean) {
                                            converted = new Integer(((Boolean) value).booleanValue() ? 1 : 0);
                                        } else {
                                            Double number = kotlin.text.StringsKt.toDoubleOrNull(text);
                                            if (number != null) {
                                                converted = new Integer((int) number.doubleValue());
                                            } else {
                                                converted = kotlin.text.StringsKt.toIntOrNull(text);
                                            }
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(long.class))) {
                                        if (value instanceof Number) {
                                            converted = new Long(((Number) value).longValue());
                                        } else if (value instanceof Boolean) {
                                            converted = new Long(((Boolean) value).booleanValue() ? 1L : 0L);
                                        } else {
                                            // Text is parsed as a Double first and then truncated,
                                            // so "1.7E12" gives 1700000000000; text that is not a
                                            // number falls back to toLongOrNull, which also
                                            // returns null for it.
                                            Double number = kotlin.text.StringsKt.toDoubleOrNull(text);
                                            if (number != null) {
                                                converted = new Long((long) number.doubleValue());
                                            } else {
                                                converted = kotlin.text.StringsKt.toLongOrNull(text);
                                            }
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(double.class))) {
                                        if (value instanceof Number) {
                                            converted = new Double(((Number) value).doubleValue());
                                        } else if (value instanceof Boolean) {
                                            converted = new Double(((Boolean) value).booleanValue() ? 1.0 : 0.0);
                                        } else {
                                            converted = kotlin.text.StringsKt.toDoubleOrNull(text);
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(float.class))) {
                                        if (value instanceof Number) {
                                            converted = new Float(((Number) value).floatValue());
                                        } else if (value instanceof Boolean) {
                                            converted = new Float(((Boolean) value).booleanValue() ? 1.0F : 0.0F);
                                        } else {
                                            converted = kotlin.text.StringsKt.toFloatOrNull(text);
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(boolean.class))) {
                                        if (value instanceof Boolean) {
                                            converted = (Boolean) value;
                                        } else if (value instanceof Number) {
                                            // Any nonzero number counts as true and zero as false.
                                            converted = ((Number) value).intValue() != 0 ? true : defaultFlag;
                                        } else if (value instanceof String) {
                                            boolean flag;
                                            // Text equal to the string from c.t counts as true.
                                            // Otherwise strict "true"/"false" parsing is tried,
                                            // then Boolean.parseBoolean, which gives true only for
                                            // "true" in any letter case.
                                            if (runtime.Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                                flag = true;
                                            } else {
                                                Boolean parsed = kotlin.text.StringsKt.toBooleanStrictOrNull(text);
                                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                                            }
                                            converted = flag;
                                        } else {
                                            converted = null;
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(String.class))) {
                                        converted = text;
                                    } else {
                                        converted = null;
                                    }
                                    // A null result keeps the current ttlAt, -1 by default; a
                                    // result that is not a Long makes this cast throw, and the
                                    // catch below handles it.
                                    ttlAt = (Long) (converted == null ? ttlAt : converted);
                                } catch (Exception e) {
                                    // Conversion failures are printed and ignored, so ttlAt keeps
                                    // its previous value.
                                    e.printStackTrace();
                                }
                                // The converted value replaces the map value for this call only;
                                // unlike the database path, this path does not write it back to
                                // configMap.
                                value = ttlAt;
                            }
                        } else {
                            // On a map miss the TTL is read from CacheStore; a missing row or a
                            // null value leaves ttlAt at -1.
                            Config config = CacheStore.queryConfig(ttlMapKey);
                            String stored;
                            if (config != null) {
                                stored = config.getValue();
                            } else {
                                stored = null;
                            }
                            if (stored != null) {
                                String text = stored.toString();
                                // converted starts as the raw text, so a String target type keeps
                                // the text unchanged.
                                Object converted = text;
                                try {
                                    kotlin.reflect.KClass type = runtime.TypeRefs.of(Long.class);
                                    if (type.equals(runtime.TypeRefs.of(int.class))) {
                                        Double number = kotlin.text.StringsKt.toDoubleOrNull(text);
                                        if (number != null) {
                                            converted = new Integer((int) number.doubleValue());
                                        } else {
                                            converted = kotlin.text.StringsKt.toIntOrNull(text);
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(long.class))) {
                                        Double number = kotlin.text.StringsKt.toDoubleOrNull(text);
                                        if (number != null) {
                                            converted = new Long((long) number.doubleValue());
                                        } else {
                                            converted = kotlin.text.StringsKt.toLongOrNull(text);
                                        }
                                    } else if (type.equals(runtime.TypeRefs.of(double.class))) {
                                        converted = kotlin.text.StringsKt.toDoubleOrNull(text);
                                    } else if (type.equals(runtime.TypeRefs.of(float.class))) {
                                        converted = kotlin.text.StringsKt.toFloatOrNull(text);
                                    } else if (type.equals(runtime.TypeRefs.of(boolean.class))) {
                                        boolean flag;
                                        // converted still holds the raw text at this point, so the
                                        // text is compared with the same string as in the map
                                        // path.
                                        if (runtime.Checks.areEqual(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                            flag = true;
                                        } else {
                                            Boolean parsed = kotlin.text.StringsKt.toBooleanStrictOrNull(text);
                                            flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                                        }
                                        converted = flag;
                                    } else if (!type.equals(runtime.TypeRefs.of(String.class))) {
                                        converted = null;
                                    }
                                    ttlAt = (Long) (converted == null ? ttlAt : converted);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The result, including -1 when nothing was stored, goes into
                            // configMap so later calls skip the database query.
                            ConcurrentHashMap map = CacheConstants.configMap;
                            map.put(ttlMapKey, ttlAt);
                            value = ttlAt;
                        }
                        // value holds a Long on every path by now, so this reads the expiry time
                        // in milliseconds.
                        long longValue = ((Number) value).longValue();
                        String cached;
                        if (longValue != -1L) {
                            // Example: an expiry of 1000 checked at time 1001 has passed, so the
                            // entry is removed through TtlCache.removeWithTtl and treated as a
                            // miss; checked at exactly 1000 it is still valid.
                            if (System.currentTimeMillis() > longValue) {
                                ttlCache.getClass();
                                TtlCache.removeWithTtl(key);
                                cached = null;
                            } else {
                                try {
                                    kotlin.Lazy lazy2 = CacheConstants.gsonLazy;
                                    // The cached payload itself is stored under the plain key, not
                                    // the TTL key.
                                    Config config = CacheStore.queryConfig(key);
                                    if (config != null) {
                                        cached = config.getValue();
                                    } else {
                                        cached = null;
                                    }
                                } catch (Exception e2) {
                                    // A read error is logged with the key and treated as a miss
                                    // instead of failing the whole request.
                                    Object[] objArr = new Object[2];
                                    String tag = Logger.tag;
                                    objArr[0] = "CacheConfig read error for key: " + key;
                                    objArr[1] = e2;
                                    Logger.error(objArr);
                                    cached = null;
                                }
                            }
                        } else {
                            cached = null;
                        }
                        if (cached != null) {
                            kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
                            kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
                            // label 1 marks a resume after the cached value has been delivered to
                            // owner.
                            this.label = 1;
                            if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new InvokeCallbackContinuation(this.owner, cached, null), this) == suspended) {
                                return suspended;
                            }
                            return unit;
                        }
                    }
                    AppContext2 appContext = AppContext2.INSTANCE;
                    // Without stored login info the API cannot be called, so only callback is
                    // notified below.
                    JsonLoginInfo info = AppContext2.getLoginInfo();
                    if (info != null) {
                        String baseUrl = HttpConfig.baseUrl;
                        // HData calls go through a dynamic proxy whose handler is a
                        // RequestHandler; getHookSettings returns the ApiResp directly.
                        HData hData = (HData) Proxy.newProxyInstance(HData.class.getClassLoader(), new Class[]{HData.class},
                                new RequestHandler(0));
                        // Sends user, pass, token and group_id taken from the login info.
                        ApiResp<JsonHookSetting> hookSettings = hData.getHookSettings(info.getUser(), info.getPass(), info.getToken(), info.getGroup_id());
                        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
                        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
                        // label 3 marks a resume after ApiResponseCoroutine has handled the
                        // response.
                        this.label = 3;
                        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new ApiResponseCoroutine(hookSettings, this.owner, this.callback, null), this) == suspended) {
                            return suspended;
                        }
                        return unit;
                    }
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
                    kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
                    // label 2 marks a resume after the no-login callback.
                    this.label = 2;
                    if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new StringCallbackCoroutine(this.callback, null), this) == suspended) {
                        return suspended;
                    }
                    return unit;
                } catch (Exception e4) {
                    // Any Exception from the cache lookup, the request or the dispatch goes to the
                    // error step after the switch.
                    error = e4;
                }
                break;
            // Cases 1 to 3 resume after one of the three result deliveries; a failure reported
            // there is also sent to the error step.
            case 1:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                } catch (Exception e3) {
                    error = e3;
                }
                break;
            case 2:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                } catch (Exception e5) {
                    error = e5;
                }
                break;
            case 3:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                } catch (Exception e6) {
                    error = e6;
                }
                break;
            // Resumed after the error delivery; a failure here is not caught, so it propagates.
            case 4:
                ErrorLogger.throwOnFailure(obj);
                return unit;
            default:
                // Any other label means the state machine was resumed in a state it never sets.
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = coroutines.Dispatchers.a;
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = loader.MainDispatcherLoader.a;
        // label 4 stops a resume after ErrorMessageCoroutine from reporting the error a second
        // time.
        this.label = 4;
        // The first argument is null here; only callback and the caught error are passed.
        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, new ErrorMessageCoroutine(null, this.callback, error), this) == suspended) {
            return suspended;
        }
        return unit;
    }
}
