/*
 * Reads and writes the text-to-speech settings, builds the synthesis request body, sends it over
 * HTTP and loads the list of available voices. The settings getters share one pattern: they look
 * the trimmed key up in the shared CacheConstants.memoryCache, convert a cached value of the wrong
 * type, or on a miss read the stored Config through CacheStore, fall back to a default and put the
 * result into the memory cache. buildTtsBody gathers those getters into a JSONObject, and
 * synthesize posts that body with the caller's token plus the app login token from addLoginToken,
 * returning the response bytes or throwing with the server's error text. loadVoices checks the
 * volatile in-memory list, then the stored JSON within a one-day window, and only then runs a
 * fetch on the IO dispatcher, persisting non-empty results for later calls.
 */
package app.speak;

import android.content.Context;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result.Failure;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;
import unnamed.FragmentEffects;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.speak.FishVoiceInfo;

import collections.ArrayUtils2;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;

import com.google.gson.Gson;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import app.home.AppContext2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.ui.theme.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ranges.IntSpan;
import ranges.IntSpanIterator;

import app.common.text.CharsetConstants;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

public final class ApiBaseStore {
    /**
     * In-memory copy of the most recent non-empty voice list, shared by every caller of
     * loadVoices; it is volatile so a list stored by one thread is seen by others without locking.
     * It stays null until loadVoices succeeds once, and loadVoices only returns it when it is
     * non-empty and lastFetchTime is less than a day old.
     */
    public static volatile List cachedVoices;
    /**
     * Time in milliseconds since the epoch that belongs to cachedVoices. loadVoices sets it to the
     * call's start time after a network fetch, but to the stored fetch time when the list comes
     * from storage, so the one-day window keeps counting from the real fetch instead of restarting
     * on every process start.
     */
    public static volatile long lastFetchTime;
    /**
     * Returned by getBaseUrl whenever the value it finds is empty or only whitespace, so
     * synthesize has an address to call even before one has been set.
     */
    public static final String defaultBaseUrl;
    /**
     * Storage keys for the individual settings. Each getter and setter trims the key before use,
     * and the same trimmed string names both the in-memory cache entry and the stored Config row,
     * so changing one of these keys makes any value saved under the old key unreachable.
     */
    public static final String voiceIdKey;
    public static final String baseUrlKey;
    public static final String referenceKey;
    public static final String backendKey;
    public static final String modelKey;
    public static final String speedKey;
    public static final String volumeKey;
    public static final String formatKey;
    public static final String chunkLengthKey;
    public static final String languageKey;
    public static final String temperatureKey;
    public static final String topPKey;
    public static final String maxTokensKey;
    public static final String referencesKey;
    public static final String normalizeKey;
    /**
     * Key for the JSON text of the last non-empty voice list. loadVoices writes it together with
     * lastFetchKey after a network fetch, and reads it back only while the time stored under
     * lastFetchKey is less than a day old.
     */
    public static final String voicesJsonKey;
    /**
     * Key for the fetch time in milliseconds, stored as a Long. A missing value, or one that does
     * not convert to a Long, reads as 0, which makes the stored list count as stale.
     */
    public static final String lastFetchKey;
    /**
     * The single instance, used as the receiver for loadVoices and fetchVoices; every other method
     * here is static.
     */
    public static final ApiBaseStore INSTANCE;
    /**
     * One Gson object used by loadVoices, which writes the fetched list as JSON and reads it back,
     * and by getReferences, which reads the recent-voices JSON.
     */
    public static final Gson gson;
    /**
     * Lists built once at class load from Pair arrays and exposed as public constants.
     */
    public static final List voiceCache;
    public static final List presets;
    public static final List emotions;
    public static final List styles;
    public static final List tags;

    static {
        // The static block assigns every key before INSTANCE and gson are created; the JVM runs it
        // once, and other threads that touch the class wait until it finishes, so no method can
        // observe a key that is still unset.
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        defaultBaseUrl = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        voiceIdKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        baseUrlKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        referenceKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        backendKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        modelKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        speedKey = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        volumeKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        formatKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        chunkLengthKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        languageKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        temperatureKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        topPKey = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        maxTokensKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        referencesKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        normalizeKey = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        voicesJsonKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        lastFetchKey = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        INSTANCE = new ApiBaseStore();
        gson = new Gson();
        voiceCache = ArrayUtils2.asList(new Pair[]{});
        presets = ArrayUtils2.asList(new Pair[]{});
        emotions = ArrayUtils2.asList(new Pair[]{});
        styles = ArrayUtils2.asList(new Pair[]{});
        tags = ArrayUtils2.asList(new Pair[]{});
    }

    /**
     * Builds the JSON body for one synthesis request from the given text and reference id plus the
     * current settings. Each setting comes from a getter that checks the memory cache first, so a
     * changed value in that cache is picked up on the next call without any extra step.
     */
    public static final JSONObject buildTtsBody(ApiBaseStore store, String text, String referenceId) throws JSONException {
        // Speed is a float and the volume change an int; both widen to double here so they can be
        // compared with the neutral values 1.0 and 0.0 and written as JSON numbers.
        double speed = getSpeed();
        double volume = getVolumeChange();
        JSONObject body = new JSONObject();
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), text);
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), referenceId);
        // Prosody is only sent when it differs from the neutral values
        if (speed != 1.0 || volume != 0.0) {
            // Worked cases: with speed 1.0 and volume 0 no nested block is written; with speed
            // 1.25 and volume 0 the block holds 1.25 and 0.0; with speed 1.0 and volume -3 it
            // holds 1.0 and -3.0, so both values are sent whenever either one differs.
            String prosodyKey = com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            JSONObject prosody = new JSONObject();
            prosody.put(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), speed);
            prosody.put(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), volume);
            body.put(prosodyKey, prosody);
        }
        String formatField = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        // The format is written on every request, and getFormat is called again for the check
        // below; the second call finds the value already in the memory cache and does not touch
        // storage.
        body.put(formatField, getFormat());
        // The chunk length is added only for one particular format value; for any other format the
        // field is left out of the body entirely.
        if (getFormat().equals(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}))) {
            body.put(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), getChunkLength());
        }
        // Temperature and top-p default to 0.7 when nothing usable is stored, and maximum tokens
        // to 300; setMaxTokens clamps what it stores to 100 through 300.
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), getTemperature());
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), getTopP());
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), getLanguage());
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), getMaxTokens());
        // This last field is set to true on every request; no setting controls it.
        body.put(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), true);
        return body;
    }

    /**
     * Sends one synthesis request and returns the raw response body as bytes. The connection
     * targets the trimmed base URL and carries the caller's token, the model name and, when
     * present, the app login token; the JSON body is written in UTF-8, the status code decides
     * between reading the normal or the error stream, and once the try block is entered the
     * connection is disconnected whether the method returns or throws. A non-2xx status ends in an
     * exception rather than a return.
     */
    public static final byte[] synthesize(ApiBaseStore store, String token, JSONObject body) throws IOException {
        Object[] logArgs = new Object[1];
        // Trailing slashes are removed from the base URL first, so a stored value with a trailing
        // slash and one without lead to the same request address.
        String url = FragmentEffects.plus(StringUtils.trimEnd(getBaseUrl(), '/'), "");
        String model = getModel();
        String tag = Logger.TAG;
        // The request address and model are logged before connecting, and the full JSON body on
        // the next line, so the text being synthesized appears in the debug log.
        logArgs[0] = FragmentEffects.concat("FishAudioManager: TTS \u8bf7\u6c42 \u2192 ", url, ", model=", model);
        Logger.debug(logArgs);
        Logger.debug("FishAudioManager: TTS body \u2192 " + body);
        // The cast holds for http and https addresses; the base URL must use one of those schemes,
        // because the cast happens before the try block and its finally.
        URLConnection openedConnection = new URL(url).openConnection();
        HttpURLConnection connection = (HttpURLConnection) openedConnection;
        try {
            connection.setRequestMethod(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            // The caller's token is appended after the Bearer prefix, so it has to be passed as
            // the bare key without that prefix.
            connection.setRequestProperty(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "Bearer ".concat(token));
            connection.setRequestProperty(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // The model name from getModel travels as a request header rather than in the JSON
            // body, and the same value appears in the debug log above.
            connection.setRequestProperty(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}), model);
            // The app login token is added as its own header after the service headers, and only
            // when a login is present with a non-blank token.
            addLoginToken(connection);
            // 60000 ms gives 60 seconds to connect and 120000 ms gives 120 seconds to read,
            // because the whole audio arrives in one response after synthesis finishes.
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(120000);
            // Output has to be enabled before getOutputStream is called, otherwise
            // HttpURLConnection will not open a request body.
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            Charset charset;
            try {
                // The body is serialized once and encoded as UTF-8, so non-ASCII text reaches the
                // server intact; the charset variable assigned here is reused below to decode an
                // error body.
                String payload = body.toString();
                charset = CharsetConstants.UTF_8;
                byte[] bytes = payload.getBytes(charset);
                outputStream.write(bytes);
            } catch (Throwable e) {
                // On a write failure the stream is closed and the original exception is rethrown,
                // so the outer finally still disconnects.
                AndroidViewHelper.closeFinally(outputStream, e);
                throw e;
            }
            // The output stream is closed before getResponseCode, which completes the request and
            // blocks until the server answers or the read timeout passes.
            AndroidViewHelper.closeFinally(outputStream, null);
            int responseCode = connection.getResponseCode();
            // The status code is logged before either branch, so successes and failures both leave
            // a record.
            Logger.debug("FishAudioManager: TTS \u54cd\u5e94 code=" + responseCode);
            // Any status from 200 to 299 counts as success: 200 returns the audio, while 301, 400
            // or 500 all take the error path below.
            if (200 <= responseCode && responseCode < 300) {
                InputStream inputStream = connection.getInputStream();
                byte[] audio;
                try {
                    // The whole body is read into memory; the caller gets a complete audio byte
                    // array, not a stream.
                    audio = ErrorLogger.readBytes(inputStream);
                } catch (Throwable e) {
                    AndroidViewHelper.closeFinally(inputStream, e);
                    throw e;
                }
                AndroidViewHelper.closeFinally(inputStream, null);
                return audio;
            }
            String errorBody;
            // HttpURLConnection returns null here when the server sent no error body, in which
            // case a fixed constant becomes the error text.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                errorBody = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            } else {
                try {
                    // The error body is decoded with the UTF-8 charset assigned before the body
                    // was written; that assignment has always happened by this point because
                    // writing the body comes first.
                    errorBody = new String(ErrorLogger.readBytes(errorStream), charset);
                } catch (Throwable e) {
                    AndroidViewHelper.closeFinally(errorStream, e);
                    throw e;
                }
                AndroidViewHelper.closeFinally(errorStream, null);
            }
            // The raw error text is logged at error level before any parsing, so it is recorded
            // even when the thrown message uses a single parsed field.
            Logger.error("FishAudioManager: TTS \u9519\u8bef\u54cd\u5e94 [" + responseCode + "]: " + errorBody);
            Object message;
            try {
                // The message is picked from three optional fields in order: the first one present
                // wins, otherwise the second, otherwise the third, and if none exist the raw body
                // is used.
                JSONObject errorJson = new JSONObject(errorBody);
                message = errorJson.optString(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        errorJson.optString(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}),
                        errorJson.optString(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}), errorBody)));
            } catch (Throwable e) {
                // A body that is not JSON, such as an HTML error page, makes the constructor
                // throw; the failure is captured and the raw body becomes the message instead.
                message = ErrorLogger.createFailure(e);
            }
            String detail = (String) (!(message instanceof Failure) ? message : errorBody);
            // Worked case: a 401 response whose JSON carries only the third field produces the
            // message "HTTP 401: " followed by that field's text.
            throw new RuntimeException("HTTP " + responseCode + ": " + detail);
        } finally {
            // Disconnecting here releases the connection after a successful read, after the thrown
            // HTTP error and after any IO exception alike.
            connection.disconnect();
        }
    }

    /**
     * Turns a voice-list response into a pair of the reported total and the parsed voices. Each
     * array element becomes one FishVoiceInfo holding id, title, language, description, tags and
     * two integer counts, in the order of the array.
     */
    public static final Pair parseVoices(ApiBaseStore store, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        // The total is taken from the response as reported, defaulting to 0, and is not recomputed
        // from the items, so it can differ from the number of voices parsed.
        int total = json.optInt(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}), 0);
        JSONArray items = json.optJSONArray(com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        // A response without the array yields an empty voice list, so the result is the total
        // paired with no voices rather than an exception.
        if (items == null) {
            items = new JSONArray();
        }
        ArrayList voices = new ArrayList<>();
        int length = items.length();
        for (int index = 0; index < length; index++) {
            // getJSONObject throws JSONException for an element that is not an object, which
            // aborts the whole parse; no partial list is returned.
            JSONObject item = items.getJSONObject(index);
            // optString without a default gives the empty string when the field is missing, so id
            // and title are never null.
            String id = item.optString(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            String title = item.optString(com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{}));
            String language = item.optString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), "");
            String description = item.optString(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), "");
            JSONArray tagsArray = item.optJSONArray(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            List tagList;
            if (tagsArray != null) {
                // The tag range runs from 0 up to but not including the array length, so an array
                // of three tags reads indices 0, 1 and 2 into a list presized to that count.
                IntSpan range = ErrorLogger.until(0, tagsArray.length());
                ArrayList collected = new ArrayList<>(CollectionUtils.sizeOrDefault(range));
                tagList = collected;
                Iterator iterator = range.iterator();
                while (((IntSpanIterator) iterator).hasNext) {
                    collected.add(tagsArray.getString(((IntSpanIterator) iterator).nextInt()));
                }
            } else {
                // A voice without a tags array gets the shared immutable empty list, so code
                // holding this list must not try to add tags to it.
                tagList = EmptyList.INSTANCE;
            }
            // Both counts default to 0 when the field is absent or cannot be read as an int.
            int firstStat = item.optInt(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 0);
            int secondStat = item.optInt(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), 0);
            // Voices are appended in array order, so the list keeps the order the server sent.
            voices.add(new FishVoiceInfo(id, title, language, description, tagList, firstStat, secondStat));
        }
        return new Pair(total, voices);
    }

    /**
     * Adds the signed-in user's token as an extra request header. Nothing is added when there is
     * no login info, when the token is null or when it is blank, for example "" or "   ".
     */
    public static void addLoginToken(HttpURLConnection connection) {
        AppContext2 appContext = AppContext2.INSTANCE;
        JsonLoginInfo info = AppContext2.getLoginInfo();
        if (info != null) {
            String token = info.getToken();
            if (token != null) {
                // A blank token is turned into null so the single check below covers both the
                // blank and the missing case.
                if (StringUtils.isBlank(token)) {
                    token = null;
                }
                if (token != null) {
                    connection.setRequestProperty(com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{}), token);
                }
            }
        }
    }

    /**
     * Returns the service base URL, using defaultBaseUrl for a blank value. A String found in the
     * memory cache under the trimmed key is used as it is, a value of another type is converted to
     * text, and a miss loads the stored Config row, keeps its value or the empty string, and
     * caches that.
     */
    public static String getBaseUrl() {
        boolean falseFlag = false;
        boolean flag = true;
        // Reading this field makes sure CacheConstants is initialized before its memory cache is
        // used.
        Lazy lazy = CacheConstants.initializer;
        // Trimming the key means a key with stray spaces still maps to the same cache entry and
        // storage row.
        String key = StringUtils.trim(ApiBaseStore.baseUrlKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            // A String in the cache needs no conversion; other types go through the chain below,
            // and the converted text is used for this call only without being written back to the
            // cache.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    // The chain compares the target type against int, long, double, float, boolean
                    // and String in that order and converts with the first match; numbers and
                    // booleans convert directly and text is parsed.
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null conversion result becomes the empty string, and a result that is not
                    // a String fails the cast and lands in the catch.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A conversion failure is printed and leaves the empty string, which the blank
                    // check below turns into defaultBaseUrl.
                    cached = fallback;
                }
            }
        } else {
            // On a cache miss the value comes from storage; if no row exists, or its value is
            // null, the empty string is used.
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // ConcurrentHashMap rejects null values, and the fallback here is never null; two
            // threads missing at once may both read storage, and the later put replaces the
            // earlier one.
            cache.put(key, fallback);
            cached = fallback;
        }
        String value = (String) cached;
        // Worked cases: a value of "" or "   " gives defaultBaseUrl, while any text with a visible
        // character is returned unchanged, including any surrounding spaces it was stored with.
        return StringUtils.isBlank(value) ? ApiBaseStore.defaultBaseUrl : value;
    }

    /**
     * Returns the stored voice id under voiceIdKey, or the empty string when none is stored;
     * unlike getBaseUrl there is no default substitution, so callers receive "" for an unset id.
     * The lookup is the same memory-cache-then-storage sequence.
     */
    public static String getVoiceId() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        String key = StringUtils.trim(voiceIdKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            // A non-String cached value is converted to its text form for this call only; a null
            // result or a failed cast gives "".
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = fallback;
                }
            }
        } else {
            // On a miss the stored row's value is taken as it is, without parsing, because the
            // target is already text.
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // Once cached, even an empty result is returned on later calls without reading storage
            // again.
            cache.put(key, fallback);
            cached = fallback;
        }
        return (String) cached;
    }

    /**
     * Returns the maximum-token setting, 300 when nothing usable is stored. An Integer in the
     * memory cache is returned directly; another cached type is converted, and on a miss the
     * stored text is parsed, with the parsed number or the default then put into the cache.
     */
    public static int getMaxTokens() {
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        // 300 is the upper end of the range setMaxTokens enforces, so an unset value behaves like
        // the largest allowed one.
        Integer value = 300;
        String key = StringUtils.trim(ApiBaseStore.maxTokensKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // A converted value replaces the default only for this call; the cache keeps its
            // original object, so the conversion runs again on every later call.
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Only an Integer result is accepted: a null result keeps 300, and any other
                    // type fails the cast, is caught below and also keeps 300.
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            // On a miss the stored row holds text, which goes through the same type chain without
            // the Number and Boolean cases, because Config values are read as String.
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        // When the int branch applies, text such as "250.9" parses as a double and
                        // truncates to 250, and text that is not a number leaves converted null so
                        // 300 stands.
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The result is cached as an Integer, so the next call returns it through the fast
            // path at the top.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).intValue();
    }

    /**
     * Returns the audio format name, starting from a constant default. The cache and storage steps
     * match getVoiceId, except that a null or failed conversion keeps this default instead of the
     * empty string; buildTtsBody writes the result and compares it with another constant to decide
     * on the chunk length.
     */
    public static String getFormat() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        // This default is used when nothing is stored and when a cached value cannot be turned
        // into a String.
        Object value = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String key = StringUtils.trim(formatKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (String) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The converted value or the default is used for this call only and is not written
                // back to the cache.
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                value = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Whatever is cached here, the stored text or the default, is what later calls return
            // without reading storage, until the cache entry changes.
            cache.put(key, value);
            cached = value;
        }
        return (String) cached;
    }

    /**
     * Returns the language setting that buildTtsBody sends with each request, with a constant
     * default used when nothing is stored or a cached value cannot be converted. It follows the
     * same memory-cache-then-storage sequence as getFormat.
     */
    public static String getLanguage() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Object value = com.bumptech.glide.c.t(new byte[]{},
                new byte[]{});
        String key = StringUtils.trim(languageKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null conversion result keeps the default, not the empty string; getVoiceId
                    // and getBaseUrl fall back to "" instead.
                    value = (String) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                value = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // The stored language or the default is cached, so only the first call in a process
            // reads storage.
            cache.put(key, value);
            cached = value;
        }
        return (String) cached;
    }

    /**
     * Returns the model name that synthesize sends as a request header and writes to its debug
     * log, falling back to a constant default. The lookup is the same as in getFormat, so the
     * value read from storage on the first call is reused from memory afterwards.
     */
    public static String getModel() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Object value = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String key = StringUtils.trim(modelKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A failed cast or null result keeps the default model for this call; the
                    // cache is left as it was.
                    value = (String) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                value = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            cache.put(key, value);
            cached = value;
        }
        return (String) cached;
    }

    /**
     * Returns the chunk length, 128 when nothing usable is stored. buildTtsBody sends it only for
     * one format, and getMp3Bitrate returns this same number. Cached Integers return directly,
     * other cached types are converted for the call only, and on a miss the stored text is parsed
     * and the result cached.
     */
    public static int getChunkLength() {
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        // 128 stays in effect when the stored text is empty or not a number, or when the converted
        // result is not an Integer.
        Integer value = 128;
        String key = StringUtils.trim(chunkLengthKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        float zeroFloat = 0.0F;
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : zeroFloat;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A result that is not an Integer fails the cast, is caught below, and leaves
                    // 128 for this call.
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The parsed value or 128 is cached as an Integer, so later calls skip both storage
            // and parsing.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).intValue();
    }

    /**
     * Returns the recent voice list stored as JSON under referencesKey. The JSON text is found
     * through the same cache-then-storage sequence as getVoiceId and then parsed with Gson; an
     * empty string or a parse failure gives the shared empty list, so this method does not throw
     * for bad JSON.
     */
    public static List<FishVoiceInfo> getReferences() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        String key = StringUtils.trim(referencesKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A non-String cached value becomes its text form for this call, or "" when
                    // conversion yields null or a non-String.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = fallback;
                }
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // Only the JSON text is cached, never the parsed list, so each call parses again.
            cache.put(key, fallback);
            cached = fallback;
        }
        // Worked cases: nothing stored gives "" and an immediate empty list; "[]" parses to an
        // empty list; malformed JSON fails inside the try and also returns the empty list.
        String json = (String) cached;
        int length = json.length();
        EmptyList empty = EmptyList.INSTANCE;
        Object emptyResult = empty;
        if (length == 0) {
            return empty;
        }
        Object parsed;
        try {
            // The token object supplies the generic list type, so Gson builds voice objects for
            // the elements rather than plain maps.
            Type type = new VoiceInfoListToken().getType();
            parsed = (List) gson.fromJson(json, type);
        } catch (Throwable e) {
            parsed = ErrorLogger.createFailure(e);
        }
        // A captured failure is swapped for the empty list here, so callers such as getVoiceTitle
        // can iterate the result without a try block.
        return (List) (!(parsed instanceof Failure) ? parsed : emptyResult);
    }

    /**
     * Returns the selected reference id under referenceKey, or "" when none is stored.
     * getVoiceTitle matches this id against getReferences to find a title.
     */
    public static String getReferenceId() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        String key = StringUtils.trim(ApiBaseStore.referenceKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null result or a failed cast gives "" for this call only.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = fallback;
                }
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            cache.put(key, fallback);
            // The stored id or "" is cached, so a missing id is not looked up in storage again
            // during this process.
            cached = fallback;
        }
        return (String) cached;
    }

    /**
     * Returns the normalize setting as text, or "" when nothing is stored or a cached value cannot
     * be converted. The lookup and caching follow the same pattern as getReferenceId.
     */
    public static String getNormalizeMode() {
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        String key = StringUtils.trim(normalizeKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = fallback;
                }
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // The stored text or "" is cached so later calls return from memory.
            cache.put(key, fallback);
            cached = fallback;
        }
        return (String) cached;
    }

    /**
     * Returns a directory with a fixed name under the app's private files directory, creating it
     * and any missing parents when it does not exist yet, so repeated calls return the same
     * folder.
     */
    public static File getCacheDir(Context context) {
        File file = new File(context.getFilesDir(),
                com.bumptech.glide.c.t(new byte[]{},
                new byte[]{}));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the playback speed, 1.0 when nothing usable is stored. 1.0 is the neutral value in
     * buildTtsBody, so with no stored speed and no volume change the request carries no prosody
     * block. A cached Float returns directly, other cached types convert for this call only, and
     * on a miss stored text is parsed and the result cached.
     */
    public static float getSpeed() {
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Float value = 1.0F;
        String key = StringUtils.trim(speedKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // A cached Double such as 1.5 is not a Float, so it goes through the conversion chain
            // below on every call.
            if (!(cached instanceof Float)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A conversion that yields anything other than a Float, including a Double,
                    // fails the cast, is caught and keeps 1.0.
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        // When the float branch applies, text such as "1.5" becomes 1.5F, and text
                        // like "fast" gives null and leaves 1.0.
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // The Float result is cached, so only the first call in a process parses the stored
            // text.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).floatValue();
    }

    /**
     * Returns the sampling temperature, 0.7 when nothing usable is stored; the lookup and caching
     * are the same as in getSpeed, and only the key and default differ. buildTtsBody sends it on
     * every request.
     */
    public static float getTemperature() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Float value = 0.7F;
        String key = StringUtils.trim(temperatureKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Float)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A non-Float result or a null keeps 0.7 for this call; the cache is not
                    // updated on this path.
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // The parsed temperature or 0.7 is cached as a Float for later calls.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).floatValue();
    }

    /**
     * Returns the top-p value, also defaulting to 0.7, with the same lookup and caching as
     * getTemperature; a stored "0.9" becomes 0.9 when the float branch applies, while unparsable
     * text keeps 0.7.
     */
    public static float getTopP() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Float value = 0.7F;
        String key = StringUtils.trim(topPKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Float)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{},
                                new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Float) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The parsed top-p value or 0.7 is cached as a Float.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).floatValue();
    }

    /**
     * Returns the text stored under backendKey, or "" when nothing is stored; getLatency returns
     * this same value. The lookup and caching match getReferenceId.
     */
    public static String getChunkMode() {
        boolean falseFlag = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        String key = StringUtils.trim(backendKey).toString();
        ConcurrentHashMap cache = CacheConstants.memoryCache;
        Object cached = cache.get(key);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0 ? true : falseFlag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    cached = fallback;
                }
            }
        } else {
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // The stored text or "" is cached, so later calls do not read storage.
            cache.put(key, fallback);
            cached = fallback;
        }
        return (String) cached;
    }

    /**
     * Returns the volume change as an int, 0 when nothing usable is stored. 0 is the neutral value
     * in buildTtsBody, so with speed 1.0 no prosody block is sent. getVolume returns this same
     * value.
     */
    public static int getVolumeChange() {
        boolean flag = true;
        Lazy lazy = CacheConstants.initializer;
        Integer value = 0;
        String key = StringUtils.trim(volumeKey).toString();
        Object cached = CacheConstants.memoryCache.get(key);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : zeroDouble;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // Only an Integer result is kept; a null or a result of another type leaves 0
                    // for this call.
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = value;
            }
        } else {
            Config config = CacheStore.getConfig(key);
            String stored;
            if (config != null) {
                stored = config.getValue();
            } else {
                stored = null;
            }
            if (stored != null) {
                String text = stored.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            // When the int branch applies, stored "-3" gives -3 and "2.8"
                            // truncates toward zero to 2, while "-2.8" gives -2.
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double number = NumberParser.toDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            if (strict != null) {
                                flag = strict;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = flag;
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (Integer) (converted == null ? value : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.memoryCache;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The parsed volume change or 0 is cached as an Integer for later calls.
            cache.put(key, value);
            cached = value;
        }
        return ((Number) cached).intValue();
    }

    /**
     * Stores the base URL with surrounding whitespace trimmed, so a value typed with leading or
     * trailing spaces is saved without them; an all-space value is saved as "", which getBaseUrl
     * treats as blank when it reads it.
     */
    public static void setBaseUrl(String value) {
        Lazy lazy = CacheConstants.initializer;
        CacheStore.set(StringUtils.trim(value).toString(), baseUrlKey);
    }

    /**
     * Clamps the value into 100 through 300 before storing it: 50 is stored as 100, 250 as 250 and
     * 1000 as 300.
     */
    public static void setMaxTokens(int value) {
        Lazy lazy = CacheConstants.initializer;
        CacheStore.set(ErrorLogger.coerceIn(value, 100, 300), maxTokensKey);
    }

    // Serves voices from memory or storage while younger than a day, otherwise fetches them on the IO dispatcher.
    public final Object loadVoices(ContinuationImpl continuation) {
        boolean falseFlag = false;
        ManagerContinuation state;
        resolved: {
            // A continuation of this class carrying the high bit in its label is a resumption of
            // this same call; the bit is cleared and the saved state is reused. Any other
            // continuation gets a fresh state object that wraps it.
            if (continuation instanceof ManagerContinuation) {
                state = (ManagerContinuation) continuation;
                int label = state.label;
                if ((label & 0x80000000) != 0) {
                    state.label = label - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            state = new ManagerContinuation(this, continuation);
        }
        // On resumption this holds the value delivered by the fetch; on a first call it is only
        // checked for an earlier failure.
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        long now;
        // Label 1 means the network fetch below has finished; any other non-zero label is not a
        // state this method creates, and it throws.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
            }
            // now is restored from the state, so the time stored with the fetched list is when
            // this call began, not when the fetch finished.
            now = state.J$0;
            // throwOnFailure rethrows an exception the fetch ended with, so a failed fetch reaches
            // the caller before anything is cached.
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            now = System.currentTimeMillis();
            Collection voices = ApiBaseStore.cachedVoices;
            // 86400000 ms is 24 × 60 × 60 × 1000, one day. Worked case: with a list fetched at
            // time T, a call at T + 3,600,000 (one hour later) returns it at once, while a call at
            // T + 90,000,000 goes on to storage; a null or empty list also goes on.
            if (voices != null && !voices.isEmpty() && now - ApiBaseStore.lastFetchTime < 86400000L) {
                return voices;
            }
            Lazy lazy = CacheConstants.initializer;
            String fetchKey = ApiBaseStore.lastFetchKey;
            // The stored fetch time defaults to 0, so when no time was ever stored now - 0 is far
            // more than a day and the stored JSON is skipped.
            Long storedTime = new Long(0L);
            String key = StringUtils.trim(fetchKey).toString();
            Object cached = CacheConstants.memoryCache.get(key);
            if (cached != null) {
                // A cached non-Long value is converted for this check only and not written back;
                // if the conversion does not give a Long, the cast fails, is caught, and the time
                // stays 0.
                if (!(cached instanceof Long)) {
                    String text = cached.toString();
                    Object converted = text;
                    try {
                        KClass targetType = TypeRefs.of(Long.class);
                        if (targetType.equals(TypeRefs.of(int.class))) {
                            if (cached instanceof Number) {
                                int intValue = ((Number) cached).intValue();
                                converted = new Integer(intValue);
                            } else if (cached instanceof Boolean) {
                                int booleanValue = ((Boolean) cached).booleanValue() ? 1 : 0;
                                converted = new Integer(booleanValue);
                            } else {
                                Double number = NumberParser.toDoubleOrNull(text);
                                if (number != null) {
                                    int parsedInt = (int) number.doubleValue();
                                    converted = new Integer(parsedInt);
                                } else {
                                    converted = IntParser.toIntOrNull(text);
                                }
                            }
                        } else if (targetType.equals(TypeRefs.of(long.class))) {
                            if (cached instanceof Number) {
                                long longValue = ((Number) cached).longValue();
                                converted = new Long(longValue);
                            } else if (cached instanceof Boolean) {
                                long booleanValue = ((Boolean) cached).booleanValue() ? 1L : 0L;
                                converted = new Long(booleanValue);
                            } else {
                                Double number = NumberParser.toDoubleOrNull(text);
                                if (number != null) {
                                    long parsedLong = (long) number.doubleValue();
                                    converted = new Long(parsedLong);
                                } else {
                                    converted = IntParser.toLongOrNull(text);
                                }
                            }
                        } else if (targetType.equals(TypeRefs.of(double.class))) {
                            if (cached instanceof Number) {
                                double doubleValue = ((Number) cached).doubleValue();
                                converted = new Double(doubleValue);
                            } else if (cached instanceof Boolean) {
                                double booleanValue = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                                converted = new Double(booleanValue);
                            } else {
                                converted = NumberParser.toDoubleOrNull(text);
                            }
                        } else if (targetType.equals(TypeRefs.of(float.class))) {
                            if (cached instanceof Number) {
                                float floatValue = ((Number) cached).floatValue();
                                converted = new Float(floatValue);
                            } else if (cached instanceof Boolean) {
                                float booleanValue = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                                converted = new Float(booleanValue);
                            } else {
                                converted = NumberParser.toFloatOrNull(text);
                            }
                        } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                            if (cached instanceof Boolean) {
                                converted = (Boolean) cached;
                            } else if (cached instanceof Number) {
                                converted = ((Number) cached).intValue() != 0;
                            } else if (cached instanceof String) {
                                boolean flag;
                                if (Checks.areEqual(converted,
                                        com.bumptech.glide.c.t(new byte[]{},
                                        new byte[]{}))) {
                                    flag = true;
                                } else {
                                    Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                    flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                }
                                converted = flag;
                            } else {
                                converted = null;
                            }
                        } else if (!targetType.equals(TypeRefs.of(String.class))) {
                            converted = null;
                        }
                        // Only a Long result replaces the 0 default; null or any other type keeps
                        // 0 and so forces the network path.
                        storedTime = (Long) (converted == null ? storedTime : converted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cached = storedTime;
                }
            } else {
                // On a miss the stored text is parsed into a Long, and the result or 0 is cached
                // so later calls in this process find it in memory.
                Config config = CacheStore.getConfig(key);
                String stored;
                if (config != null) {
                    stored = config.getValue();
                } else {
                    stored = null;
                }
                if (stored != null) {
                    String text = stored.toString();
                    Object converted = text;
                    try {
                        KClass targetType = TypeRefs.of(Long.class);
                        if (targetType.equals(TypeRefs.of(int.class))) {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                int parsedInt = (int) number.doubleValue();
                                converted = new Integer(parsedInt);
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        } else if (targetType.equals(TypeRefs.of(long.class))) {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                long parsedLong = (long) number.doubleValue();
                                converted = new Long(parsedLong);
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        } else if (targetType.equals(TypeRefs.of(double.class))) {
                            converted = NumberParser.toDoubleOrNull(text);
                        } else if (targetType.equals(TypeRefs.of(float.class))) {
                            converted = NumberParser.toFloatOrNull(text);
                        } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                            boolean flag;
                            if (Checks.areEqual(converted,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        } else if (!targetType.equals(TypeRefs.of(String.class))) {
                            converted = null;
                        }
                        storedTime = (Long) (converted == null ? storedTime : converted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ConcurrentHashMap cache = CacheConstants.memoryCache;
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                cache.put(key, storedTime);
                cached = storedTime;
            }
            // This value serves both the freshness check and, when the stored list is used, as
            // lastFetchTime.
            long fetchTime = ((Number) cached).longValue();
            // Worked case: a time stored 20 hours ago passes (72,000,000 is below 86,400,000) and
            // the stored JSON is tried; one stored 30 hours ago fails and the network fetch runs.
            if (now - fetchTime < 86400000L) {
                Lazy lazyStore = CacheConstants.initializer;
                String jsonKey = StringUtils.trim(ApiBaseStore.voicesJsonKey).toString();
                ConcurrentHashMap cache = CacheConstants.memoryCache;
                // The stored voice JSON is found through the same memory-cache-then-storage
                // sequence, defaulting to "" when nothing is stored.
                Object cachedJson = cache.get(jsonKey);
                String storedJson = "";
                if (cachedJson != null) {
                    if (!(cachedJson instanceof String)) {
                        String jsonText = cachedJson.toString();
                        Object convertedJson = jsonText;
                        try {
                            KClass targetType = TypeRefs.of(String.class);
                            if (targetType.equals(TypeRefs.of(int.class))) {
                                if (cachedJson instanceof Number) {
                                    int intValue = ((Number) cachedJson).intValue();
                                    convertedJson = new Integer(intValue);
                                } else if (cachedJson instanceof Boolean) {
                                    int booleanValue = ((Boolean) cachedJson).booleanValue() ? 1 : 0;
                                    convertedJson = new Integer(booleanValue);
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(jsonText);
                                    if (number != null) {
                                        int parsedInt = (int) number.doubleValue();
                                        convertedJson = new Integer(parsedInt);
                                    } else {
                                        convertedJson = IntParser.toIntOrNull(jsonText);
                                    }
                                }
                            } else if (targetType.equals(TypeRefs.of(long.class))) {
                                if (cachedJson instanceof Number) {
                                    long longValue = ((Number) cachedJson).longValue();
                                    convertedJson = new Long(longValue);
                                } else if (cachedJson instanceof Boolean) {
                                    long booleanValue = ((Boolean) cachedJson).booleanValue() ? 1L : 0L;
                                    convertedJson = new Long(booleanValue);
                                } else {
                                    Double number = NumberParser.toDoubleOrNull(jsonText);
                                    if (number != null) {
                                        long parsedLong = (long) number.doubleValue();
                                        convertedJson = new Long(parsedLong);
                                    } else {
                                        convertedJson = IntParser.toLongOrNull(jsonText);
                                    }
                                }
                            } else if (targetType.equals(TypeRefs.of(double.class))) {
                                if (cachedJson instanceof Number) {
                                    double doubleValue = ((Number) cachedJson).doubleValue();
                                    convertedJson = new Double(doubleValue);
                                } else if (cachedJson instanceof Boolean) {
                                    double booleanValue = ((Boolean) cachedJson).booleanValue() ? 1.0 : 0.0;
                                    convertedJson = new Double(booleanValue);
                                } else {
                                    convertedJson = NumberParser.toDoubleOrNull(jsonText);
                                }
                            } else if (targetType.equals(TypeRefs.of(float.class))) {
                                if (cachedJson instanceof Number) {
                                    float floatValue = ((Number) cachedJson).floatValue();
                                    convertedJson = new Float(floatValue);
                                } else if (cachedJson instanceof Boolean) {
                                    float booleanValue = ((Boolean) cachedJson).booleanValue() ? 1.0F : 0.0F;
                                    convertedJson = new Float(booleanValue);
                                } else {
                                    convertedJson = NumberParser.toFloatOrNull(jsonText);
                                }
                            } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                                if (cachedJson instanceof Boolean) {
                                    convertedJson = (Boolean) cachedJson;
                                } else if (cachedJson instanceof Number) {
                                    convertedJson = ((Number) cachedJson).intValue() != 0 ? true : falseFlag;
                                } else if (cachedJson instanceof String) {
                                    boolean flag;
                                    if (Checks.areEqual(convertedJson,
                                            com.bumptech.glide.c.t(new byte[]{},
                                            new byte[]{}))) {
                                        flag = true;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanStrictOrNull(jsonText);
                                        flag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(jsonText);
                                    }
                                    convertedJson = flag;
                                } else {
                                    convertedJson = null;
                                }
                            } else if (!targetType.equals(TypeRefs.of(String.class))) {
                                convertedJson = null;
                            }
                            // A cached non-String value becomes its text form for this check only;
                            // a null or failed conversion leaves "".
                            cachedJson = (String) (convertedJson == null ? "" : convertedJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                            cachedJson = storedJson;
                        }
                    }
                } else {
                    Config config = CacheStore.getConfig(jsonKey);
                    String stored;
                    if (config != null) {
                        stored = config.getValue();
                    } else {
                        stored = null;
                    }
                    if (stored != null) {
                        storedJson = stored;
                    }
                    com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{});
                    // The stored JSON or "" is cached, so later checks in this process do not read
                    // storage for it.
                    cache.put(jsonKey, storedJson);
                    cachedJson = storedJson;
                }
                String json = (String) cachedJson;
                // Empty JSON skips parsing and goes straight to the network fetch.
                if (json.length() > 0) {
                    Object parsed;
                    try {
                        Type type = new VoiceListToken().getType();
                        // The token type lets Gson build a list of voice objects; malformed JSON
                        // is captured as a failure instead of thrown.
                        parsed = (List) gson.fromJson(json, type);
                    } catch (Throwable e) {
                        parsed = ErrorLogger.createFailure(e);
                    }
                    List list = (List) (parsed instanceof Failure ? null : parsed);
                    // Only a non-empty parsed list is accepted; an empty list or a parse failure
                    // falls through to the network fetch even though the stored time is fresh.
                    if (list != null && !list.isEmpty()) {
                        ApiBaseStore.cachedVoices = list;
                        // lastFetchTime takes the stored fetch time rather than now, so the
                        // in-memory copy expires at the same moment the stored copy does.
                        ApiBaseStore.lastFetchTime = fetchTime;
                        return list;
                    }
                }
            }
            // The start time and the next label are saved before the call so that, if the fetch
            // suspends, resumption re-enters with label 1 and restores now.
            state.J$0 = now;
            state.label = 1;
            // The fetch block runs on the IO dispatcher, keeping network work off the calling
            // thread; its result is the voice list handled below.
            result = CoroutineLauncher.withContext(Dispatchers.IO, new VoiceListFetch(20, null), state);
            // When the fetch suspends, the marker goes back to the caller and this method runs
            // again later through the saved state object.
            if (result == suspended) {
                return suspended;
            }
        }
        // Here result is the fetched list, either returned directly by withContext or delivered on
        // resumption.
        List list = (List) result;
        // An empty result is returned but not cached or stored, so the next call tries storage and
        // the network again rather than holding an empty list for a day.
        if (!list.isEmpty()) {
            ApiBaseStore.cachedVoices = list;
            ApiBaseStore.lastFetchTime = now;
            Lazy lazy = CacheConstants.initializer;
            String jsonKey = ApiBaseStore.voicesJsonKey;
            // The list is written as JSON and the start time as a Long, so a later process start
            // finds both and can skip the network until a day has passed.
            CacheStore.set(gson.toJson(list), jsonKey);
            String fetchKey = ApiBaseStore.lastFetchKey;
            CacheStore.set(new Long(now), fetchKey);
        }
        return list;
    }

    /**
     * Same value as getBaseUrl, including defaultBaseUrl for a blank setting.
     */
    public static String getApiBase() {
        return getBaseUrl();
    }

    /**
     * Same int as getVolumeChange, 0 when nothing usable is stored.
     */
    public static int getVolume() {
        return getVolumeChange();
    }

    /**
     * Returns the chunk length setting, 128 by default, under this name.
     */
    public static int getMp3Bitrate() {
        return getChunkLength();
    }

    /**
     * Returns the text stored under backendKey by way of getChunkMode, "" when unset.
     */
    public static String getLatency() {
        return getChunkMode();
    }

    /**
     * Returns the format name from getFormat unchanged.
     */
    public static String getFileExtension() {
        return getFormat();
    }

    /** Title of the chosen voice as kept in the recent list, else its id. */
    public static String getVoiceTitle() {
        // The id and the list are each read through their getters; the list is parsed from JSON on
        // every call, so each title lookup runs a full parse.
        String id = getReferenceId();
        // The first voice whose id equals the selected id wins; with an empty list, a parse
        // failure or no match, the id itself is returned, which is "" when none is selected.
        for (Object voice : getReferences()) {
            if (((FishVoiceInfo) voice).getId().equals(id)) {
                return ((FishVoiceInfo) voice).getTitle();
            }
        }
        return id;
    }

    /**
     * Delegates with the same continuation, so suspension, resumption and the one-day caching
     * behave exactly as in loadVoices.
     */
    public final Object fetchVoices(ContinuationImpl continuation) {
        return loadVoices(continuation);
    }
}
