/*
 * Loads the voice list map through a two-argument suspend lambda that has no suspension point,
 * trying its sources in a fixed order. A non-null LanguageRepository.cache is returned at once.
 * Otherwise a stored fetch timestamp is read from CacheConstants.configMap, falling back to
 * CacheStore. If that timestamp is under an hour old, the stored JSON string is read the same way
 * and parsed with Gson. A stale timestamp, an empty string or a parse failure leads to a network
 * request with the login token, whose valid response is parsed, kept in memory and persisted with
 * the current time. The result is the map, or null when every source fails.
 */
package app.speak;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.Logger;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaSpeak;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.Config;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class LoadVoiceListSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public LoadVoiceListSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    /**
     * Puts the first lambda argument into scope on a new instance; the arity of 2 passed to the
     * superclass matches Function2.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        LoadVoiceListSuspend loadVoiceListSuspend = new LoadVoiceListSuspend(2, continuation);
        loadVoiceListSuspend.scope = obj;
        return loadVoiceListSuspend;
    }

    /**
     * Runs the new instance at once with Unit as the resume value; since invokeSuspend never
     * suspends, the caller gets the map or null directly.
     */
    public final Object invoke(Object obj, Object obj2) {
        LoadVoiceListSuspend loadVoiceListSuspend = (LoadVoiceListSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        return loadVoiceListSuspend.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineKt = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Map localMap = LanguageRepository.cache;
        // A non-null in-memory map skips everything below, including the timestamp age check.
        if (localMap != null) {
            return localMap;
        }
        kotlin.Lazy access$getGsonLazy = CacheConstants.gsonLazy;
        String str = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // obj2 is the timestamp default of 0. A failed lookup, conversion or cast leaves it at 0,
        // which counts as stale, because the current time minus 0 is far above 3,600,000 ms.
        Long obj2 = Long.valueOf(0L);
        // The trimmed key is used both for the configMap lookup and for the CacheStore query, so
        // the two stay in step.
        String str2 = StringsKt.trim((CharSequence) str).toString();
        boolean value = false;
        // A Long already in configMap is used as it is; a value of any other type goes through the
        // conversion below.
        Object obj3 = CacheConstants.configMap.get(str2);
        if (obj3 != null) {
            if (!(obj3 instanceof Long)) {
                String str3 = obj3.toString();
                Object obj5 = str3;
                try {
                    // The branch is chosen by comparing the requested Kotlin class for Long with
                    // each candidate type. The matching branch produces obj5, and a target that
                    // matches no branch sets obj5 to null.
                    KClass kO = Reflection.getOrCreateKotlinClass(Long.class);
                    if (kO.equals(Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                        if (obj3 instanceof Number) {
                            obj5 = Integer.valueOf(((Number) obj3).intValue());
                        } else if (obj3 instanceof Boolean) {
                            obj5 = Integer.valueOf(((Boolean) obj3).booleanValue() ? 1 : 0);
                        } else {
                            java.lang.Double d = StringsKt.toDoubleOrNull(str3);
                            if (d != null) {
                                obj5 = Integer.valueOf((int) d.doubleValue());
                            } else {
                                obj5 = StringsKt.toIntOrNull(str3);
                            }
                        }
                    } else if (kO.equals(Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                        if (obj3 instanceof Number) {
                            obj5 = Long.valueOf(((Number) obj3).longValue());
                        } else if (obj3 instanceof Boolean) {
                            obj5 = Long.valueOf(((Boolean) obj3).booleanValue() ? 1 : 0);
                        } else {
                            // Strings are parsed as a double first and then truncated, so "1.7E12"
                            // gives 1700000000000. toLongOrNull runs only when the double parse
                            // fails, and a string such as "abc" fails both, leaving obj5 null.
                            java.lang.Double d = StringsKt.toDoubleOrNull(str3);
                            if (d != null) {
                                obj5 = Long.valueOf((long) d.doubleValue());
                            } else {
                                obj5 = StringsKt.toLongOrNull(str3);
                            }
                        }
                    } else if (kO.equals(Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                        if (obj3 instanceof Number) {
                            obj5 = Double.valueOf(((Number) obj3).doubleValue());
                        } else if (obj3 instanceof Boolean) {
                            obj5 = Double.valueOf(((Boolean) obj3).booleanValue() ? 1.0 : 0.0);
                        } else {
                            obj5 = StringsKt.toDoubleOrNull(str3);
                        }
                    } else if (kO.equals(Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                        if (obj3 instanceof Number) {
                            obj5 = Float.valueOf(((Number) obj3).floatValue());
                        } else if (obj3 instanceof Boolean) {
                            obj5 = Float.valueOf(((Boolean) obj3).booleanValue() ? 1.0f : 0.0f);
                        } else {
                            obj5 = StringsKt.toFloatOrNull(str3);
                        }
                    } else if (kO.equals(Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                        if (obj3 instanceof Boolean) {
                            obj5 = (Boolean) obj3;
                        } else if (obj3 instanceof Number) {
                            obj5 = Boolean.valueOf(((Number) obj3).intValue() != 0);
                        } else if (obj3 instanceof String) {
                            // A string equal to the c.t result counts as true. Otherwise strict
                            // parsing accepts only "true" or "false", and anything else goes to
                            // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
                            if (Intrinsics.areEqual(obj5, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                value = true;
                            } else {
                                Boolean parseBoolean = StringsKt.toBooleanStrictOrNull(str3);
                                value = parseBoolean != null ? parseBoolean.booleanValue() : Boolean.parseBoolean(str3);
                            }
                            obj5 = Boolean.valueOf(value);
                        } else {
                            obj5 = null;
                        }
                    } else if (kO.equals(Reflection.getOrCreateKotlinClass(String.class))) {
                        obj5 = str3;
                    } else {
                        obj5 = null;
                    }
                    // A null conversion keeps the 0 default. A non-Long result fails the cast, the
                    // catch below absorbs the exception, and obj2 also stays 0.
                    obj2 = (Long) (obj5 == null ? obj2 : obj5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The converted timestamp serves this call only; unlike the CacheStore path, it is
                // not written back to configMap, so the next call converts it again.
                obj3 = obj2;
            }
        } else {
            // On a map miss the value comes from CacheStore; a missing row or a null value skips
            // conversion and keeps 0.
            Config queryConfig = CacheStore.queryConfig(str2);
            String value2 = queryConfig != null ? queryConfig.getValue() : null;
            if (value2 != null) {
                String str4 = value2.toString();
                Object obj6 = str4;
                try {
                    KClass kO2 = Reflection.getOrCreateKotlinClass(Long.class);
                    // The stored value is always a String here, so only the text-parsing rules
                    // apply, in the same double-first order as above.
                    if (kO2.equals(Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                        java.lang.Double d2 = StringsKt.toDoubleOrNull(str4);
                        if (d2 != null) {
                            obj6 = Integer.valueOf((int) d2.doubleValue());
                        } else {
                            obj6 = StringsKt.toIntOrNull(str4);
                        }
                    } else if (kO2.equals(Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                        java.lang.Double d2 = StringsKt.toDoubleOrNull(str4);
                        if (d2 != null) {
                            obj6 = Long.valueOf((long) d2.doubleValue());
                        } else {
                            obj6 = StringsKt.toLongOrNull(str4);
                        }
                    } else if (kO2.equals(Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                        obj6 = StringsKt.toDoubleOrNull(str4);
                    } else if (kO2.equals(Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                        obj6 = StringsKt.toFloatOrNull(str4);
                    } else if (kO2.equals(Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                        if (Intrinsics.areEqual(obj6, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            value = true;
                        } else {
                            Boolean parseBoolean2 = StringsKt.toBooleanStrictOrNull(str4);
                            if (parseBoolean2 != null) {
                                value = parseBoolean2.booleanValue();
                            } else {
                                value = Boolean.parseBoolean(str4);
                            }
                        }
                        obj6 = Boolean.valueOf(value);
                    } else if (!kO2.equals(Reflection.getOrCreateKotlinClass(String.class))) {
                        obj6 = null;
                    }
                    obj2 = (Long) (obj6 == null ? obj2 : obj6);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            ConcurrentHashMap concurrentHashMap = CacheConstants.configMap;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Whatever was resolved, the 0 default included, is cached in configMap, so later
            // calls skip the CacheStore query for this key.
            concurrentHashMap.put(str2, obj2);
            obj3 = obj2;
        }
        // A stored list fetched less than an hour ago is used instead of a new request
        if (System.currentTimeMillis() - ((Number) obj3).longValue() < 3600000L) {
            // Inside the one-hour window the stored JSON string is resolved with the same
            // map-then-CacheStore pattern, defaulting to an empty string. For example, a timestamp
            // 1,000,000 ms old reaches this block, while one 4,000,000 ms old goes straight to the
            // network.
            kotlin.Lazy access$getGsonLazy2 = CacheConstants.gsonLazy;
            String key = c3.h.r(new byte[]{}, new byte[]{});
            String str5 = "";
            ConcurrentHashMap concurrentHashMap2 = CacheConstants.configMap;
            Object orDefault = concurrentHashMap2.get(key);
            Object converted = null;
            if (orDefault != null) {
                // A map value that isn't a String is converted, but only a String result survives
                // the cast below. Any other result throws, and the catch turns it into an empty
                // string.
                if (!(orDefault instanceof String)) {
                    String str6 = orDefault.toString();
                    String str7 = str6;
                    try {
                        KClass kO3 = Reflection.getOrCreateKotlinClass(String.class);
                        if (kO3.equals(Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            if (orDefault instanceof Number) {
                                converted = Integer.valueOf(((Number) orDefault).intValue());
                            } else if (orDefault instanceof Boolean) {
                                converted = Integer.valueOf(((Boolean) orDefault).booleanValue() ? 1 : 0);
                            } else {
                                java.lang.Double d3 = StringsKt.toDoubleOrNull(str6);
                                if (d3 != null) {
                                    converted = Integer.valueOf((int) d3.doubleValue());
                                } else {
                                    converted = StringsKt.toIntOrNull(str6);
                                }
                            }
                        } else if (kO3.equals(Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            if (orDefault instanceof Number) {
                                converted = Long.valueOf(((Number) orDefault).longValue());
                            } else if (orDefault instanceof Boolean) {
                                converted = Long.valueOf(((Boolean) orDefault).booleanValue() ? 1 : 0);
                            } else {
                                java.lang.Double d3 = StringsKt.toDoubleOrNull(str6);
                                if (d3 != null) {
                                    converted = Long.valueOf((long) d3.doubleValue());
                                } else {
                                    converted = StringsKt.toLongOrNull(str6);
                                }
                            }
                        } else if (kO3.equals(Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            if (orDefault instanceof Number) {
                                converted = Double.valueOf(((Number) orDefault).doubleValue());
                            } else if (orDefault instanceof Boolean) {
                                converted = Double.valueOf(((Boolean) orDefault).booleanValue() ? 1.0 : 0.0);
                            } else {
                                converted = StringsKt.toDoubleOrNull(str6);
                            }
                        } else if (kO3.equals(Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            if (orDefault instanceof Number) {
                                converted = Float.valueOf(((Number) orDefault).floatValue());
                            } else if (orDefault instanceof Boolean) {
                                converted = Float.valueOf(((Boolean) orDefault).booleanValue() ? 1.0f : 0.0f);
                            } else {
                                converted = StringsKt.toFloatOrNull(str6);
                            }
                        } else if (kO3.equals(Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            if (orDefault instanceof Boolean) {
                                converted = Boolean.valueOf(((Boolean) orDefault).booleanValue());
                            } else if (orDefault instanceof Number) {
                                converted = Boolean.valueOf(((Number) orDefault).intValue() != 0);
                            } else if (orDefault instanceof String) {
                                if (Intrinsics.areEqual(str7, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    value = true;
                                } else {
                                    Boolean parseBoolean3 = StringsKt.toBooleanStrictOrNull(str6);
                                    if (parseBoolean3 != null) {
                                        value = parseBoolean3.booleanValue();
                                    } else {
                                        value = Boolean.parseBoolean(str6);
                                    }
                                }
                                converted = Boolean.valueOf(value);
                            }
                        } else if (kO3.equals(Reflection.getOrCreateKotlinClass(String.class))) {
                            converted = str7;
                        }
                        // A null conversion becomes the empty string, which later skips parsing.
                        orDefault = (String) (converted == null ? "" : converted);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        orDefault = ""; // Fallback
                    }
                }
            } else {
                // On a map miss the string comes from CacheStore. The result is cached in
                // configMap, empty when no row exists, so the next call skips the query.
                Config queryConfig2 = CacheStore.queryConfig(key);
                String value3 = queryConfig2 != null ? queryConfig2.getValue() : null;
                if (value3 != null) {
                    str5 = value3;
                }
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                concurrentHashMap2.put(key, str5);
                orDefault = str5;
            }
            String str8 = (String) orDefault;
            // An empty string skips parsing and falls through to the network request.
            if (str8.length() > 0) {
                try {
                    // Gson parses the JSON into a map of voice data; that map becomes the
                    // in-memory cache and is returned without a network request.
                    Type t = new VoiceCacheType().getType();
                    Map e4 = (Map) LanguageRepository.gson.fromJson(str8, t);
                    LanguageRepository.cache = e4;
                    return e4;
                } catch (Throwable th) {
                    // A parse error goes to ErrorLogger, and control falls through to the network
                    // request below.
                    ErrorLogger.handleFailure(th);
                }
            }
        }
        LanguageRepository.INSTANCE.getClass();
        Object nullResult = null;
        Object obj5;
        try {
            AppContext2 appContext = AppContext2.INSTANCE;
            // With no login info or no token, the request is sent with an empty token.
            JsonLoginInfo bVar = AppContext2.getLoginInfo();
            String y;
            if (bVar == null || (y = bVar.getToken()) == null) {
                y = "";
            }
            String resp = ((ApiServiceValsariaSpeak) LanguageRepository.apiProvider.getValue()).getListRaw(y);
            // Only a non-empty response that starts with the value from c.t is parsed. Any other
            // response is logged, and the method returns null.
            if (resp.length() > 0 && app.common.text.StringUtils.startsWith(resp, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                Type e5 = new VoiceListType().getType();
                Map e6 = (Map) LanguageRepository.gson.fromJson(resp, e5);
                obj5 = e6;
                LanguageRepository.cache = e6;
                kotlin.Lazy access$getGsonLazy3 = CacheConstants.gsonLazy;
                // On success the raw response and the current time are written to CacheStore under
                // speakKeyM and speakKeyN; the configMap entries resolved above are left
                // unchanged.
                CacheStore.putConfig(resp, LanguageRepository.speakKeyM);
                String timeKey = LanguageRepository.speakKeyN;
                CacheStore.putConfig(System.currentTimeMillis(), timeKey);
            } else {
                String tag = Logger.tag;
                Logger.error("".concat(resp));
                obj5 = null;
            }
        } catch (Throwable e7) {
            // Any exception from the login lookup, the request or the parsing is replaced by the
            // value ErrorLogger.handleFailure returns, and the checks below inspect that value.
            obj5 = ErrorLogger.handleFailure(e7);
        }
        // If obj5 carries an exception, its message is logged. The return then turns a
        // kotlin.Result.Failure into null and otherwise yields the parsed map or null.
        Throwable error = core.ResultUtils.exceptionOrNull(obj5);
        if (error != null) {
            String tag2 = Logger.tag;
            Logger.error(UiHelpers.concatStrings("ValsariaSpeakManager: getListRaw \u5931\u8d25: ", error.getMessage()));
        }
        return (Map) (!(obj5 instanceof kotlin.Result.Failure) ? obj5 : nullResult);
    }
}
