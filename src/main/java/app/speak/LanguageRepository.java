/*
 * Reads speech settings kept as config entries, downloads audio into local storage, and loads a
 * voice table used to list voices and their options. Each settings reader trims its key, checks
 * the shared CacheConstants.g_configMap first, and only on a miss asks CacheStore.queryConfig; it
 * then stores what it chose in that map, so later calls skip the database. A value found in the
 * map with an unexpected type goes through a conversion chain keyed on the reader's target type,
 * and falls back to a default when the result is null or an exception is thrown. The suspending
 * methods switch to the IO dispatcher to load the table, and the small methods at the end forward
 * to those readers.
 */
package app.speak;

import android.content.Context;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.speak.SpeakVoiceData;

import collections.ArrayUtils2;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;

import com.google.gson.Gson;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.Pair;
import core.ResultUtils;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import unnamed.ActionSupplier;

import unnamed.FragmentEffects;

/**
 * Every field is static, so the class keeps no per-instance state; INSTANCE serves only as the
 * receiver for the suspending methods.
 */
public final class LanguageRepository {
    public static volatile Map cache;
    public static final String speakKeyB;
    public static final String speakKeyC;
    public static final String speakKeyD;
    public static final String speakKeyE;
    public static final String speakKeyF;
    public static final String speakKeyG;
    public static final String speakKeyH;
    public static final String speakKeyI;
    public static final String speakKeyJ;
    public static final String speakKeyK;
    public static final String speakKeyL;
    public static final String speakKeyM;
    public static final String speakKeyN;
    /** The keys the speak dialog stores the chosen language and voice under. */
    public static final String configKey;
    /**
     * Holds the same String as speakKeyG, which getVoice and currentLanguage read. configKey holds
     * speakKeyB, the key behind getLanguage and loadSavedLanguage.
     */
    public static final String languageKey;
    /**
     * Created in the static block after the keys are set. getVoiceNames, getVoiceOptions and the
     * two methods that forward to them are called on this object.
     */
    public static final LanguageRepository INSTANCE;
    public static final Gson gson;
    public static final Lazy apiProvider;
    /**
     * These five lists are built from empty Pair arrays, so each one starts with no entries.
     */
    public static final List fallbackVoices;
    public static final List pendingVoices;
    public static final List cachedVoices;
    public static final List emptyVoices;
    public static final List emptyOptions;
    /**
     * Holds eleven pairs made with AndroidViewHelper.pair. Only the first pair has a literal first
     * element; every other component comes from the same call that produces the key fields.
     */
    public static final List defaultVoiceTable;

    static {
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Static final fields are assigned once, when the class initialises, so every reader sees
        // the same key for the life of the process.
        speakKeyB = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyC = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyD = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyE = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyF = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyG = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyH = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyI = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyJ = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyK = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyL = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyM = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speakKeyN = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // These read fields that were assigned just above. They are blank finals, so moving these
        // two lines above the speakKey assignments would not compile, because a blank final cannot
        // be read before it is definitely assigned.
        configKey = speakKeyB;
        languageKey = speakKeyG;
        INSTANCE = new LanguageRepository();
        gson = new Gson();
        apiProvider = AppUtils.lazyValue(new ActionSupplier(17));
        fallbackVoices = ArrayUtils2.listOf(new Pair[]{});
        pendingVoices = ArrayUtils2.listOf(new Pair[]{});
        cachedVoices = ArrayUtils2.listOf(new Pair[]{});
        emptyVoices = ArrayUtils2.listOf(new Pair[]{});
        emptyOptions = ArrayUtils2.listOf(new Pair[]{});
        defaultVoiceTable = ArrayUtils2.listOf(new Pair[]{
                AndroidViewHelper.pair("", com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                AndroidViewHelper.pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))});
    }

    // Downloads the audio at the given URL into the app's files directory; returns its path, or null on failure.
    public static final String downloadAudio(LanguageRepository languageRepository, Context context, String str) {
        // Calling getClass on a null receiver throws NullPointerException outside the try, so a
        // null repository fails before any directory or network work starts.
        languageRepository.getClass();
        Object result;
        try {
            // The subdirectory name comes from the call, and the directory sits under
            // Context.getFilesDir, the app's private files area.
            File dir = new File(context.getFilesDir(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // The result of mkdirs is ignored. If the directory still cannot be made, opening the
            // FileOutputStream below throws, the outer catch turns that into a failure, and the
            // method returns null.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is speak_ followed by the current millisecond count, with no extension, for
            // example speak_12345. Two calls in the same millisecond get the same name, and the
            // later one writes over the earlier file.
            File file = new File(dir, "speak_" + System.currentTimeMillis() + "");
            // The connection opens on the calling thread. A malformed URL or a network error
            // throws here and is handled by the outer catch, which leads to a null return.
            InputStream inputStream = new URL(str).openStream();
            // These nested blocks close both streams whether or not the copy throws. On a
            // throwable the stream is closed with that throwable passed along, and the throwable
            // is then rethrown; otherwise the stream is closed with null. The output stream is
            // always closed before the input stream.
            try {
                // The output stream is created inside the input stream's try, so the input stream
                // still gets closed if the file cannot be opened.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Moves the bytes read from the URL into the file. If this fails part-way, the
                    // partial file stays on disk, since nothing in this method deletes it.
                    ErrorLogger.copyStream(inputStream, fileOutputStream);
                } catch (Throwable th) {
                    AndroidViewHelper.closeWithSuppressed(fileOutputStream, th);
                    throw th;
                }
                AndroidViewHelper.closeWithSuppressed(fileOutputStream, null);
            } catch (Throwable th) {
                AndroidViewHelper.closeWithSuppressed(inputStream, th);
                throw th;
            }
            AndroidViewHelper.closeWithSuppressed(inputStream, null);
            // Reached only when the copy and both closes finished without throwing; the absolute
            // path is what callers receive.
            result = file.getAbsolutePath();
        } catch (Throwable th) {
            // The catch takes any Throwable, not only IOException, so any error, including the
            // rethrows above, becomes a kotlin Result failure value instead of propagating to the
            // caller.
            result = ErrorLogger.toFailure(th);
        }
        // result is either the path String or a Failure wrapper. The exception is taken out only
        // so its message can be logged.
        Throwable exceptionOrNull = ResultUtils.exceptionOrNull(result);
        if (exceptionOrNull != null) {
            String tag = Logger.TAG;
            Logger.log(FragmentEffects.concat("ValsariaSpeakManager: \u4e0b\u8f7d\u97f3\u9891\u5931\u8d25: ", exceptionOrNull.getMessage()));
        }
        // Unwraps the Result by hand: a Failure becomes null, and anything else is returned as the
        // path. Callers must handle null.
        return (String) (!(result instanceof Failure) ? result : null);
    }

    /**
     * Returns the voice setting stored under speakKeyG. A String already in the config map is
     * returned as it is. Any other value in the map is converted to text and returned without
     * being written back. On a map miss, the database value, or the default from the call when
     * there is no row, is cached and returned.
     */
    public static String getVoice() {
        Lazy lazy = CacheConstants.gsonLazy;
        // The default is used when neither the map nor the database supplies a value, and when
        // converting a map value gives null or throws.
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The key is trimmed before every lookup, so whitespace around the key field does not
        // split one setting into separate map or database entries.
        String key = StringUtils.trim(speakKeyG).toString();
        // The same map is used by every reader in this class and is safe to access from several
        // threads; a value put by any writer is seen by the next read here.
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // A map value that is already a String takes the fast path. Anything else goes through
            // the conversion chain below.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    // The target type is String, so the chain's String branch is the one that
                    // matches, and the result is the value's toString text. For example, an
                    // Integer 7 in the map is returned as "7".
                    KClass type = TypeRefs.of(String.class);
                    // Branches run in the order int, long, double, float, boolean, then String.
                    // Each numeric branch handles Number and Boolean inputs first and parses text
                    // only as the last step.
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            // Text is parsed as a double first, so a decimal such as "2.9" becomes
                            // 2 by truncation. The integer parser is tried only when the double
                            // parse gives null.
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null conversion keeps the default. A non-String result would make this
                    // cast throw ClassCastException, and the catch then keeps the default as well.
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    // Errors are only printed, so the method still returns the default instead of
                    // failing.
                    e.printStackTrace();
                }
                // The converted text is returned but not stored back into the map, so the same
                // non-String entry is converted again on every call.
                cached = defaultValue;
            }
        } else {
            // On a map miss the database row is read once, and whatever is chosen below is cached,
            // so later calls take the map path.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                // getValue is used as it is, with no conversion, since it is already a String
                // here.
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The default is cached too when no row exists, so a missing row is not queried again
            // until this map entry changes.
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the setting under speakKeyB, the key that loadSavedLanguage reaches through this
     * method. Lookup, conversion and caching follow getVoice step for step; only the key differs.
     */
    public static String getLanguage() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // configKey and speakKeyB are the same String, so an entry put under the trimmed configKey
        // is the one read here.
        String key = StringUtils.trim(speakKeyB).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // For example, a Boolean true held in the map becomes "true" through toString and is
            // returned, while the map keeps the Boolean.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            // Text equal to the value returned by this call counts as true without
                            // any parsing. Any other text goes to StringUtils.parseBooleanOrNull.
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // On this path the default is replaced only by a non-null String result of the
                    // chain.
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            // This call is not inside a try, so any exception thrown by queryConfig reaches the
            // caller, unlike conversion errors on the hit path.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // After this put, the next call returns the same String straight from the map, without
            // touching the database.
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the integer setting under speakKeyE, with 0 as the default. An Integer in the map is
     * returned directly. Any other map value, and the database text on a miss, is converted to int
     * before use; on a miss the result, or 0, is cached as an Integer.
     */
    public static int getRate() {
        Lazy lazy = CacheConstants.gsonLazy;
        // 0 is the result whenever conversion gives null or throws, and it is the value cached
        // when the row is missing or cannot be parsed.
        Integer defaultValue = 0;
        String key = StringUtils.trim(speakKeyE).toString();
        Object cached = CacheConstants.g_configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // A Long 5 or a Double 5.8 held in the map is not an Integer, so it is converted;
            // intValue gives 5 in both cases.
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    // Conversion is keyed on Integer. When the int branch applies, numeric inputs
                    // go through intValue, which truncates toward zero, so -2.7 becomes -2.
                    KClass type = TypeRefs.of(Integer.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            // Text that parses as 3.0 becomes 3. Very large values saturate under
                            // the (int) cast, for example 1e12 gives 2147483647.
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Any branch that yields something other than an Integer, such as a Long,
                    // makes this cast throw, and the catch then leaves 0 as the result.
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The converted number is returned, but the map keeps its original object, so the
                // conversion repeats on each call.
                cached = defaultValue;
            }
        } else {
            // On a miss the database text is parsed, not stored raw, so the map ends up holding an
            // Integer and later calls take the fast path.
            Config config = CacheStore.queryConfig(key);
            String value;
            if (config != null) {
                value = config.getValue();
            } else {
                value = null;
            }
            // No row, or a row whose value is null, skips parsing and leads to 0 being cached.
            if (value != null) {
                String text = value.toString();
                try {
                    KClass type = TypeRefs.of(Integer.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        // For example, stored text that parses as 1.5 is cast to 1, and 1 is then
                        // cached. If both parsers return null, 0 is cached instead.
                        Double parsed = NumberParser.parseDoubleOrNull(text);
                        if (parsed != null) {
                            converted = (int) parsed.doubleValue();
                        } else {
                            converted = IntParser.parseIntOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        Double parsed = NumberParser.parseDoubleOrNull(text);
                        if (parsed != null) {
                            converted = (long) parsed.doubleValue();
                        } else {
                            converted = IntParser.parseLongOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.parseDoubleOrNull(text);
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.parseFloatOrNull(text);
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        // Text equal to the value returned by this call is taken as true.
                        // Otherwise parseBooleanOrNull decides; if it gives null,
                        // Boolean.parseBoolean decides, which is true only for "true" in any
                        // letter case, so "yes" becomes false.
                        boolean flag = true;
                        if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                            flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = flag;
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Parse errors are caught, so a malformed row gives 0 instead of breaking the
                    // caller.
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap configMap = CacheConstants.g_configMap;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The cached object is the Integer chosen above, so the next call's instanceof Integer
            // check succeeds.
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        // Every path leaves a non-null Integer in cached, either taken from the map or assigned
        // from defaultValue, so this Number cast cannot fail.
        return ((Number) cached).intValue();
    }

    /**
     * Reads the String setting under speakKeyL and follows the same path as getVoice. A numeric
     * value put into the map comes back as its text, for example an Integer 80 as "80".
     */
    public static String getVolume() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The same trimming rule applies: a key field with surrounding spaces still reaches the
        // entry stored under the trimmed key.
        String key = StringUtils.trim(speakKeyL).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // A String entry is returned unchanged, so "80" in the map comes back as "80" with no
            // parsing.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null conversion or a thrown exception leaves the default from the call as
                    // the result.
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            // On a miss the raw database text is cached, not a parsed number, so later calls
            // return that same text.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the integer setting under speakKeyD, with default 0, handled like getRate. A database
     * text that the double parser reads as 2.4 is cached as 2, and a missing row caches 0.
     */
    public static int getPitch() {
        Lazy lazy = CacheConstants.gsonLazy;
        Integer defaultValue = 0;
        String key = StringUtils.trim(speakKeyD).toString();
        Object cached = CacheConstants.g_configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // An Integer in the map is returned without conversion; a Float 1.5 or a Long 1 both
            // end up as 1 through intValue.
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(Integer.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A result of another type makes this cast throw, and the catch keeps 0.
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            Config config = CacheStore.queryConfig(key);
            String value;
            if (config != null) {
                value = config.getValue();
            } else {
                value = null;
            }
            // The database text is parsed before caching, so the map holds an Integer after the
            // first miss.
            if (value != null) {
                String text = value.toString();
                try {
                    KClass type = TypeRefs.of(Integer.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        Double parsed = NumberParser.parseDoubleOrNull(text);
                        if (parsed != null) {
                            converted = (int) parsed.doubleValue();
                        } else {
                            converted = IntParser.parseIntOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        Double parsed = NumberParser.parseDoubleOrNull(text);
                        if (parsed != null) {
                            converted = (long) parsed.doubleValue();
                        } else {
                            converted = IntParser.parseLongOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.parseDoubleOrNull(text);
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.parseFloatOrNull(text);
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        boolean flag = true;
                        if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                            flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = flag;
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap configMap = CacheConstants.g_configMap;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Caching happens whether parsing succeeded or not, so an unparsable row settles at 0
            // until the map entry changes.
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        // cached is always a non-null Integer at this point, so intValue cannot fail.
        return ((Number) cached).intValue();
    }

    /**
     * Reads the String setting under speakKeyH and follows the getVoice path. The value is
     * returned as text, so any numeric meaning is left to the caller.
     */
    public static String getKbitrate() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Trimmed like every other key, so the map entry and the database row are found under the
        // same form of the key.
        String key = StringUtils.trim(speakKeyH).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // A non-String entry such as an Integer 48 comes back as "48" without updating the
            // map.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            // On a miss the stored text, or the default from the call, is put in the map and
            // returned.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    // Same lookup as the other string settings, but falls back to an empty string.
    public static String getRole() {
        // Reads the String setting under speakKeyK. This is the only reader whose fallback is a
        // literal rather than a value from the call.
        Lazy lazy = CacheConstants.gsonLazy;
        String key = StringUtils.trim(speakKeyK).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        // fallback is returned when conversion throws and is cached when no database row exists; a
        // database value replaces it before caching.
        Object fallback = "";
        if (cached != null) {
            // A String entry is returned directly; any other entry is converted and not written
            // back.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Here the conversion result is assigned straight to cached, and a null result
                    // gives the literal instead.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the literal is returned, so this path never returns null.
                    cached = fallback;
                }
            }
        } else {
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                // A row with a non-null value replaces the literal, so that value, not the
                // literal, is cached and returned.
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The choice is cached even when it is the literal, so a missing row is not queried
            // again.
            configMap.put(key, fallback);
            cached = fallback;
        }
        return (String) cached;
    }

    /**
     * Reads the String setting under speakKeyI along the getVoice path: map first, then database,
     * with the default from the call.
     */
    public static String getStyle() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The trimmed key is used both for the map and for the database query below.
        String key = StringUtils.trim(speakKeyI).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Keeps the default when the String branch gives null or the cast fails.
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            // Missing row: the default from the call is cached in place of a database value.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the String setting under speakKeyJ along the same path as getStyle. The value is
     * returned as text even when it holds a number, for example a Double 1.5 in the map comes back
     * as "1.5".
     */
    public static String getStyleDegree() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String key = StringUtils.trim(speakKeyJ).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // Only a non-String entry is converted; a String entry is returned unchanged.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            // On a miss, queryConfig runs once for this key; its value, or the default, is then
            // served from the map.
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the String setting under speakKeyC along the getVoice path. Whatever text is stored is
     * returned unparsed.
     */
    public static String getSilence() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String key = StringUtils.trim(speakKeyC).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // A non-String map entry is turned into its toString text on each call, since the
            // converted value is not stored back.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            // Caches the chosen value, so database changes made after this point are not seen
            // until the map entry is replaced.
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    /**
     * Reads the String setting under speakKeyF along the getVoice path, with the same default and
     * caching rules.
     */
    public static String getPredict() {
        Lazy lazy = CacheConstants.gsonLazy;
        Object defaultValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String key = StringUtils.trim(speakKeyF).toString();
        ConcurrentHashMap configMap = CacheConstants.g_configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        if (cached != null) {
            // Example: a Boolean false in the map comes back as "false".
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass type = TypeRefs.of(String.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.parseDoubleOrNull(text);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag = true;
                            if (!Checks.areEqual(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsedFlag = StringUtils.parseBooleanOrNull(text);
                                flag = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    defaultValue = (String) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = defaultValue;
            }
        } else {
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                defaultValue = converted;
            }
            // From here on the map answers for this key without a database query.
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            configMap.put(key, defaultValue);
            cached = defaultValue;
        }
        return (String) cached;
    }

    // Suspending: loads the voice table on the IO dispatcher and returns its keys.
    public final Object getVoiceNames(ContinuationImpl baseContinuationImpl) {
        // Coroutine state machine: the continuation object stores the label and the result across
        // the single suspension point.
        StateContinuation state;
        resumed: {
            // A StateContinuation whose label has the sign bit set is a resumption: the bit is
            // cleared and the saved state is reused. Any other continuation is the caller's, so a
            // new StateContinuation wraps it.
            if (baseContinuationImpl instanceof StateContinuation) {
                state = (StateContinuation) baseContinuationImpl;
                int flags = state.label;
                if ((flags & 0x80000000) != 0) {
                    state.label = flags - Integer.MIN_VALUE;
                    break resumed;
                }
            }
            state = new StateContinuation(this, baseContinuationImpl);
        }
        // On first entry this holds whatever the new state holds; after resumption it holds the
        // value withContext produced, or a failure.
        Object loadVoiceTable = state.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        // Label 1 means the load already ran and this is the resume. Any other non-zero label
        // cannot happen here and throws IllegalStateException.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // Rethrows an exception from the IO block, so a failed load reaches the caller instead
            // of producing an empty list.
            ErrorLogger.throwOnFailure(loadVoiceTable);
        } else {
            ErrorLogger.throwOnFailure(loadVoiceTable);
            // The label is set before withContext, so when the block finishes and this method is
            // entered again, execution goes to the resume branch instead of starting another load.
            state.label = 1;
            // Runs a new LoadVoiceListSuspend on the IO dispatcher. The code below treats the
            // result as a Map, and getVoiceOptions treats its values as SpeakVoiceData.
            loadVoiceTable = CoroutineLauncher.withContext(Dispatchers.io, new LoadVoiceListSuspend(2, null), state);
            // COROUTINE_SUSPENDED is passed up unchanged, and the real result arrives later
            // through state.result.
            if (loadVoiceTable == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // A non-Map result would throw ClassCastException here; a null result leads to the empty
        // list.
        Map map = (Map) loadVoiceTable;
        if (map != null) {
            Set keys = map.keySet();
            if (keys != null) {
                // The names come in the map's key iteration order.
                return CollectionUtils.toList(keys);
            }
        }
        // Every empty answer is the same EmptyList instance.
        return EmptyList.INSTANCE;
    }

    // Suspending: loads the voice table on the IO dispatcher and returns the options of the given voice.
    public final Object getVoiceOptions(String voiceName, ContinuationImpl baseContinuationImpl) {
        GetListContinuation state;
        resumed: {
            // Same resume check as getVoiceNames: the sign bit on label marks a resumption and is
            // cleared before the state is reused.
            if (baseContinuationImpl instanceof GetListContinuation) {
                state = (GetListContinuation) baseContinuationImpl;
                int flags = state.label;
                if ((flags & 0x80000000) != 0) {
                    state.label = flags - Integer.MIN_VALUE;
                    break resumed;
                }
            }
            state = new GetListContinuation(this, baseContinuationImpl);
        }
        Object loadVoiceTable = state.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // The voice name used after resuming is the one saved before suspending, not the
            // argument of the resumed call.
            voiceName = state.token;
            ErrorLogger.throwOnFailure(loadVoiceTable);
        } else {
            ErrorLogger.throwOnFailure(loadVoiceTable);
            // The voice name is saved before suspending so that the resume branch can restore it.
            state.token = voiceName;
            state.label = 1;
            // Each call starts a fresh load block on the IO dispatcher; the lookup by name happens
            // only after it completes.
            loadVoiceTable = CoroutineLauncher.withContext(Dispatchers.io, new LoadVoiceListSuspend(2, null), state);
            if (loadVoiceTable == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Map map = (Map) loadVoiceTable;
        List voiceOptions;
        if (map != null) {
            // An unknown voice name makes get return null and falls through to the empty list, as
            // does an entry whose options are null.
            SpeakVoiceData data = (SpeakVoiceData) map.get(voiceName);
            if (data != null) {
                voiceOptions = data.getVoiceOptions();
                if (voiceOptions != null) {
                    return voiceOptions;
                }
            }
        }
        // The empty list covers three cases: a null map, an unknown name, and null options.
        voiceOptions = EmptyList.INSTANCE;
        return voiceOptions;
    }

    /**
     * Returns the voice table's keys, not a separate list; it forwards to getVoiceNames with the
     * same continuation.
     */
    public final Object loadLanguages(ContinuationImpl continuation) {
        return getVoiceNames(continuation);
    }

    /**
     * The language argument is used as the voice-table key passed to getVoiceOptions, so it must
     * match one of the names from loadLanguages.
     */
    public final Object fetchVoices(String language, ContinuationImpl continuation) {
        return getVoiceOptions(language, continuation);
    }

    /**
     * Returns the value under speakKeyB through getLanguage, including its caching and default.
     */
    public static String loadSavedLanguage() {
        return getLanguage();
    }

    /**
     * Returns the speakKeyG value through getVoice, so it reads the voice setting, the key also
     * held by languageKey.
     */
    public static String currentLanguage() {
        return getVoice();
    }
}
