/*
 * Keeps speech settings and AI model settings in step with a remote config service. Each kind is
 * selected by a type string and carries a long version. Uploads read the current values from
 * SpeakEngine, LanguageRepository, ApiBaseStore and AiSettingsManager, turn them into JSON with
 * the shared Gson, and send them with the login token and a millisecond timestamp as the proposed
 * version. Downloads send the locally known version. When a payload comes back, its JSON is parsed
 * and each recognized field is written back into the speech, API and model stores. Both paths
 * record the accepted version through saveVersion and report server and network outcomes as
 * SyncResult values.
 */
package cn.valsaria.tools.system;

import collections.MapUtils;

import app.speak.ApiBaseStore;
import app.speak.EngineType;
import app.speak.LanguageRepository;
import app.speak.SpeakEngine;

import app.cache.CacheStore;
import app.cache.CacheConstants;
import app.cache.SystemConfigStore;


import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import app.home.AppContext2;

import unnamed.FragmentEffects;

import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import runtime.Checks;
import runtime.TypeRefs;
import runtime.TypeRefs;

import cn.valsaria.tools.ai.data.settings.AiSettingsManager;
import cn.valsaria.tools.ai.domain.model.AiModelConfig;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.TaskDispatcher;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaConfig;
import cn.valsaria.tools.common.http.api.ConfigVersionData;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.ConfigSystem;

import com.google.gson.Gson;

import base.IllegalTriggerException;
import kotlin.Lazy;
import kotlin.Pair;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConfigSyncManager {

    /**
     * Tag passed as the first argument of every Logger.log call in the catch blocks below.
     */
    public static final String LOG_TAG = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * SETTINGS_TYPE and MODELS_TYPE are the two type strings the sync methods compare against with
     * Checks.isEqual. Any other string takes the models-side defaults wherever a method only tests
     * for SETTINGS_TYPE.
     */
    public static final String SETTINGS_TYPE = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    public static final String MODELS_TYPE = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Each version key names the stored entry holding the last accepted version for its type.
     * saveVersion writes it, and downloadConfig reads it back.
     */
    public static final String SETTINGS_VERSION_KEY = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    public static final String MODELS_VERSION_KEY = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Every member is static, so this instance carries no state of its own.
     */
    public static final ConfigSyncManager INSTANCE = new ConfigSyncManager();
    /**
     * One Gson instance serves both payload building and payload parsing.
     */
    public static final Gson GSON = new Gson();
    /**
     * The service client is created lazily and built on the first apiService.getValue() call,
     * which happens inside the try blocks of the network methods.
     */
    public static final Lazy apiService = AppUtils.lazyValue(new TaskDispatcher(11));

    /**
     * Serializes the model settings as a two-entry JSON object. Using a LinkedHashMap keeps the
     * entries in insertion order, with the history limit first and the model list second.
     */
    public static String buildModelsPayload() {
        Pair[] pairArr = new Pair[2];
        String maxHistoryKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        AiSettingsManager aiSettingsManager = AiSettingsManager.INSTANCE;
        // Read as a boxed Integer, so a null value is passed through to Gson unchanged.
        Integer maxHistory = aiSettingsManager.getMaxHistory();
        pairArr[0] = new Pair(maxHistoryKey, maxHistory);
        String modelsKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        List<AiModelConfig> models = aiSettingsManager.getModels();
        pairArr[1] = new Pair(modelsKey, models);
        LinkedHashMap payload = MapUtils.toLinkedMap(pairArr);
        return GSON.toJson(payload);
    }

    /**
     * Builds a three-entry JSON object: the engine mode code, a nested object of 11 language
     * values, and a nested object of 13 API values. Each nested map keeps its insertion order, so
     * the JSON field order matches the array indices below.
     */
    public static String buildSettingsPayload() {
        Pair[] pairArr = new Pair[3];
        String modeKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // The mode is stored by its numeric code rather than its enum name, and
        // applySettingsConfig turns it back with EngineType.findByCode.
        Integer mode = SpeakEngine.loadMode().code;
        Pair modePair = new Pair(modeKey, mode);

        String languageKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        Pair[] languagePairs = new Pair[11];
        languagePairs[0] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getLanguage());
        languagePairs[1] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getSilence());
        languagePairs[2] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getPitch());
        languagePairs[3] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getRate());
        languagePairs[4] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getPredict());
        languagePairs[5] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getVoice());
        languagePairs[6] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getKbitrate());
        languagePairs[7] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getStyle());
        languagePairs[8] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getStyleDegree());
        languagePairs[9] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getRole());
        languagePairs[10] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), LanguageRepository.getVolume());
        // The language values are gathered into their own map so that they serialize as a nested
        // object under languageKey.
        LinkedHashMap language = MapUtils.toLinkedMap(languagePairs);
        Pair languagePair = new Pair(languageKey, language);

        String apiKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        Pair[] apiPairs = new Pair[13];
        apiPairs[0] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getBaseUrl());
        apiPairs[1] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getVoiceId());
        apiPairs[2] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getReferenceId());
        apiPairs[3] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getFormat());
        apiPairs[4] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getModel());
        apiPairs[5] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getSpeed());
        apiPairs[6] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getChunkLength());
        apiPairs[7] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getLanguage());
        apiPairs[8] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getVolumeChange());
        apiPairs[9] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getNormalizeMode());
        apiPairs[10] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getTemperature());
        apiPairs[11] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getTopP());
        apiPairs[12] = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ApiBaseStore.getMaxTokens());
        // The API values are nested the same way, under apiKey.
        LinkedHashMap api = MapUtils.toLinkedMap(apiPairs);
        Pair apiPair = new Pair(apiKey, api);

        pairArr[0] = modePair;
        pairArr[1] = languagePair;
        pairArr[2] = apiPair;
        return GSON.toJson(MapUtils.toLinkedMap(pairArr));
    }

    /**
     * Fetches the remote config for a type if it differs from the local version. Returns -400
     * without any network call when no login token exists. Otherwise it resolves the local version
     * (from the cache, else the stored system config, else 0) and sends it. On code 0 with a
     * payload, it applies the payload and then saves the server's version. Any exception from the
     * call or from applying the payload becomes a 500 result.
     */
    public static SyncResult downloadConfig(String type) {
        String token = readLoginToken();
        if (token == null) {
            return new SyncResult(-400, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
        }
        // Only SETTINGS_TYPE selects the settings key; every other type, including unknown ones,
        // reads the models version.
        String versionKey = Checks.isEqual(type, SETTINGS_TYPE) ? SETTINGS_VERSION_KEY : MODELS_VERSION_KEY;
        Long localVersion = 0L;
        // The trimmed key is used for both the cache lookup and the stored-config lookup, so those
        // two lookups always agree.
        String cacheKey = StringUtils.trim(versionKey).toString();
        // The locally known version comes from the cache, else from the stored system config
        Object cached = CacheConstants.CACHE.get(cacheKey);
        if (cached != null) {
            // A cached Long is used as is. Any other cached object is converted through its text
            // form, and the result replaces the cached reference for this call only; the cache
            // entry itself is not rewritten here.
            if (!(cached instanceof Long)) {
                String text = cached.toString();
                Object converted = text;
                try {
                    // The conversion compares a target type against each primitive type and runs
                    // only the branch that matches. When no branch matches and the target is not
                    // String, the value becomes null.
                    kotlin.reflect.KClass targetType = TypeRefs.of(Long.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        // Long branch: a Number is narrowed with longValue and a Boolean becomes 1
                        // or 0. Text is parsed as a double first and truncated, so "12.9" gives
                        // 12; if that parse fails, the text is parsed as a long.
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.parseDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.parseFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() != 0;
                        } else if (cached instanceof String) {
                            boolean flag;
                            if (Checks.isEqual(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                flag = true;
                            } else {
                                Boolean parsed = StringUtils.parseBooleanOrNull(text);
                                flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!targetType.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    // A null conversion keeps localVersion at its previous value (0). If converted
                    // is not a Long, the cast throws, the catch prints the stack trace, and
                    // localVersion is left unchanged.
                    localVersion = (Long) (converted == null ? localVersion : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, cached always holds a Long, which the Number cast below depends
                // on.
                cached = localVersion;
            }
        } else {
            // On a cache miss, the version falls back to the persisted system config entry. A
            // missing entry or a null value leaves the version at 0, so the server sees the device
            // as never synced.
            ConfigSystem stored = SystemConfigStore.find(cacheKey);
            String value;
            if (stored != null) {
                value = stored.getValue();
            } else {
                value = null;
            }
            if (value != null) {
                String text = value.toString();
                Object converted = text;
                try {
                    kotlin.reflect.KClass targetType = TypeRefs.of(Long.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double number = NumberParser.parseDoubleOrNull(text);
                        if (number != null) {
                            converted = (int) number.doubleValue();
                        } else {
                            converted = IntParser.parseIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        // Stored values are always text, so only the parse path is used:
                        // "1700000000000" parses to that long, and an unparsable string yields
                        // null and keeps 0.
                        Double number = NumberParser.parseDoubleOrNull(text);
                        if (number != null) {
                            converted = (long) number.doubleValue();
                        } else {
                            converted = IntParser.parseLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.parseDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.parseFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        boolean flag;
                        if (Checks.isEqual(converted, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            flag = true;
                        } else {
                            Boolean parsed = StringUtils.parseBooleanOrNull(text);
                            flag = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = flag;
                    } else if (!targetType.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    localVersion = (Long) (converted == null ? localVersion : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The resolved version is cached, even when it is the default 0, so later calls take
            // the cache branch and skip the store lookup.
            CacheConstants.CACHE.put(cacheKey, localVersion);
            cached = localVersion;
        }
        long version = ((Number) cached).longValue();
        SyncResult result;
        try {
            // The client sends its version so that the server can answer 304 when nothing changed.
            ApiResp<ConfigVersionData> resp = ((ApiServiceValsariaConfig) apiService.getValue()).download(token, type, version);
            int code = resp.getCode();
            switch (code) {
                case 0: {
                    // A success code alone is not enough: the response data and its config JSON
                    // must both be non-null, otherwise the result is -1.
                    ConfigVersionData respData = resp.getData();
                    if ((respData != null ? respData.getConfigData() : null) != null) {
                        if (Checks.isEqual(type, SETTINGS_TYPE)) {
                            // If applying the payload throws, the exception reaches the outer
                            // catch. saveVersion is then skipped, so the local version stays where
                            // it was and a later download retries.
                            applySettingsConfig(respData.getConfigData());
                        } else if (Checks.isEqual(type, MODELS_TYPE)) {
                            applyModelsConfig(respData.getConfigData());
                        }
                        saveVersion(respData.getVersion(), type);
                        result = new SyncResult(true, 0, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), respData.getVersion());
                    } else {
                        result = new SyncResult(-1, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
                    }
                    break;
                }
                // 404 and 304 are returned with the boolean flag set to true. All other
                // non-success outcomes pass false.
                case 404:
                    result = new SyncResult(404, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), true);
                    break;
                case 304:
                    result = new SyncResult(304, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), true);
                    break;
                default:
                    // Any other code is passed through with the server's message unchanged.
                    result = new SyncResult(resp.getCode(), resp.getMsg(), false);
                    break;
            }
        } catch (Exception e) {
            Object[] logArgs = new Object[2];
            String errorText = FragmentEffects.concat("", e.getMessage());
            logArgs[0] = LOG_TAG;
            logArgs[1] = errorText;
            Logger.log(logArgs);
            String message;
            // A null exception message is replaced by a fixed text, so the result message is never
            // null.
            result = new SyncResult(500,
                    (message = e.getMessage()) == null
                            ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : message, false);
        }
        return result;
    }

    /**
     * Returns null when there is no login info, when its token is null, or when the token is
     * empty. A whitespace-only token still counts as present.
     */
    public static String readLoginToken() {
        JsonLoginInfo loginInfo = AppContext2.getLoginInfo();
        String token;
        if (loginInfo != null) {
            token = loginInfo.getToken();
        } else {
            token = null;
        }
        return token != null && token.length() != 0 ? token : null;
    }

    /**
     * Decides whether local data is worth uploading. For settings, engine modes 0 and 2 always
     * qualify, and mode 1 needs both a non-blank voice id and a non-blank reference id. For
     * models, the model list must be non-empty. Any other type returns false.
     */
    public static boolean canUpload(String type) {
        if (Checks.isEqual(type, SETTINGS_TYPE)) {
            // Switches on the enum ordinal, so reordering EngineType constants changes which mode
            // requires the two ids.
            switch (SpeakEngine.loadMode().ordinal()) {
                case 0:
                    return true;
                case 1:
                    if (StringUtils.isBlankText(ApiBaseStore.getVoiceId()) || StringUtils.isBlankText(ApiBaseStore.getReferenceId())) {
                        return false;
                    }
                    return true;
                case 2:
                    return true;
                default:
                    // Reached only if EngineType gains a constant beyond the three handled here.
                    // uploadConfig calls this method outside its try block, so the exception would
                    // propagate to the caller.
                    throw new IllegalTriggerException(0);
            }
        } else if (!Checks.isEqual(type, MODELS_TYPE)) {
            return false;
        } else {
            return !AiSettingsManager.INSTANCE.getModels().isEmpty();
        }
    }

    /**
     * Applies a downloaded models payload. Each part is written only when present: the history
     * limit when the value is a Number, and the model list when its re-serialized JSON differs
     * from the compared constant. Parse failures are logged and rethrown.
     */
    public static void applyModelsConfig(String json) {
        try {
            Type type = new StringObjectMapAltTypeToken().getType();
            Map map = (Map) GSON.fromJson(json, type);
            Object maxHistoryValue = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Number maxHistory = maxHistoryValue instanceof Number ? (Number) maxHistoryValue : null;
            if (maxHistory != null) {
                // intValue truncates a fractional number such as 5.7 to 5.
                int maxHistoryCount = maxHistory.intValue();
                AiSettingsManager.INSTANCE.setMaxHistory(maxHistoryCount);
            }
            // The list value was parsed into generic maps, so it is written back to JSON and
            // parsed again with the AiModelConfig list type to get typed objects.
            String modelsJson = GSON.toJson(map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            if (!Checks.isEqual(modelsJson, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                List models = (List) GSON.fromJson(modelsJson, new AiModelConfigListTypeToken().getType());
                // saveModels receives the full list, so the stored models are replaced by the
                // downloaded set rather than merged with it.
                AiSettingsManager.INSTANCE.saveModels(models);
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } catch (Exception e) {
            Object[] logArgs = new Object[2];
            String errorText = FragmentEffects.concat("", e.getMessage());
            logArgs[0] = LOG_TAG;
            logArgs[1] = errorText;
            Logger.log(logArgs);
            throw e;
        }
    }

    /**
     * Applies a downloaded settings payload field by field. A field that is missing or has an
     * unexpected JSON type is skipped, so a partial payload only overwrites the values it
     * contains. Some numbers are clamped before storing. Any exception is logged and rethrown,
     * leaving earlier writes in place.
     */
    public static void applySettingsConfig(String json) {
        try {
            Type type = new StringObjectMapTypeToken().getType();
            Map map = (Map) GSON.fromJson(json, type);
            Object modeValue = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Number engineMode = modeValue instanceof Number ? (Number) modeValue : null;
            if (engineMode != null) {
                int modeCode = engineMode.intValue();
                // The numeric code is resolved back to an EngineType, matching the mode code that
                // buildSettingsPayload writes out.
                EngineType mode = EngineType.findByCode(modeCode);
                SpeakEngine.saveMode(mode);
            }
            Object languageValue = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Map languageConfig = languageValue instanceof Map ? (Map) languageValue : null;
            if (languageConfig != null) {
                Object languageObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String language = languageObj instanceof String ? (String) languageObj : null;
                if (language != null) {
                    // CacheStore.put takes the value first and the store key second, here and for
                    // every write below.
                    CacheStore.put(language, LanguageRepository.speakKeyB);
                }
                Object countryObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String country = countryObj instanceof String ? (String) countryObj : null;
                if (country != null) {
                    CacheStore.put(country, LanguageRepository.speakKeyC);
                }
                Object fontSizeObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number fontSize = fontSizeObj instanceof Number ? (Number) fontSizeObj : null;
                if (fontSize != null) {
                    int fontSizeValue = fontSize.intValue();
                    // Out-of-range values are pulled to the nearest bound before storing, so 250
                    // is stored as 200 and -120 as -100.
                    CacheStore.put(ErrorLogger.clamp(fontSizeValue, -100, 200), LanguageRepository.speakKeyE);
                }
                Object lineSpacingObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number lineSpacing = lineSpacingObj instanceof Number ? (Number) lineSpacingObj : null;
                if (lineSpacing != null) {
                    int lineSpacingValue = lineSpacing.intValue();
                    // Clamped to -50..50, so 80 is stored as 50.
                    CacheStore.put(ErrorLogger.clamp(lineSpacingValue, -50, 50), LanguageRepository.speakKeyD);
                }
                Object themeObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String theme = themeObj instanceof String ? (String) themeObj : null;
                if (theme != null) {
                    CacheStore.put(theme, LanguageRepository.speakKeyG);
                }
                Object headerObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String header = headerObj instanceof String ? (String) headerObj : null;
                if (header != null) {
                    CacheStore.put(header, LanguageRepository.speakKeyH);
                }
                Object footerObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String footer = footerObj instanceof String ? (String) footerObj : null;
                if (footer != null) {
                    CacheStore.put(footer, LanguageRepository.speakKeyI);
                }
                Object badgeObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String badge = badgeObj instanceof String ? (String) badgeObj : null;
                if (badge != null) {
                    CacheStore.put(badge, LanguageRepository.speakKeyJ);
                }
                Object iconObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String icon = iconObj instanceof String ? (String) iconObj : null;
                if (icon != null) {
                    CacheStore.put(icon, LanguageRepository.speakKeyK);
                }
                Object labelObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String label = labelObj instanceof String ? (String) labelObj : null;
                if (label != null) {
                    CacheStore.put(label, LanguageRepository.speakKeyL);
                }
                Object accentObj = languageConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String accent = accentObj instanceof String ? (String) accentObj : null;
                if (accent != null) {
                    CacheStore.put(accent, LanguageRepository.speakKeyF);
                }
            }
            Object apiValue = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Map apiConfig = apiValue instanceof Map ? (Map) apiValue : null;
            if (apiConfig != null) {
                Object baseUrlObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String baseUrl = baseUrlObj instanceof String ? (String) baseUrlObj : null;
                if (baseUrl != null) {
                    // This one value goes through the ApiBaseStore setter instead of a direct
                    // CacheStore.put.
                    ApiBaseStore.setBaseUrl(baseUrl);
                }
                Object endpointObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String endpoint = endpointObj instanceof String ? (String) endpointObj : null;
                if (endpoint != null) {
                    CacheStore.put(endpoint, ApiBaseStore.referenceKey);
                }
                Object apiKeyObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String apiKey = apiKeyObj instanceof String ? (String) apiKeyObj : null;
                if (apiKey != null) {
                    CacheStore.put(apiKey, ApiBaseStore.voiceIdKey);
                }
                Object userAgentObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String userAgent = userAgentObj instanceof String ? (String) userAgentObj : null;
                if (userAgent != null) {
                    CacheStore.put(userAgent, ApiBaseStore.modelKey);
                }
                Object timeoutObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String timeout = timeoutObj instanceof String ? (String) timeoutObj : null;
                if (timeout != null) {
                    CacheStore.put(timeout, ApiBaseStore.formatKey);
                }
                Object scaleObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number scale = scaleObj instanceof Number ? (Number) scaleObj : null;
                if (scale != null) {
                    float scaleValue = scale.floatValue();
                    // Clamped as a float to 0.5..2.0, so 3.0 becomes 2.0 and 0.2 becomes 0.5.
                    CacheStore.put(ErrorLogger.clamp(scaleValue, 0.5F, 2.0F), ApiBaseStore.speedKey);
                }
                Object offsetsObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number offsets = offsetsObj instanceof Number ? (Number) offsetsObj : null;
                if (offsets != null) {
                    int offsetValue = offsets.intValue();
                    // Clamped to -6..6 after integer truncation, so 7.8 becomes 7 and is then
                    // clamped to 6.
                    CacheStore.put(ErrorLogger.clamp(offsetValue, -6, 6), ApiBaseStore.volumeKey);
                }
                Object proxyHostObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String proxyHost = proxyHostObj instanceof String ? (String) proxyHostObj : null;
                if (proxyHost != null) {
                    CacheStore.put(proxyHost, ApiBaseStore.languageKey);
                }
                Object maxRetriesObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number maxRetries = maxRetriesObj instanceof Number ? (Number) maxRetriesObj : null;
                if (maxRetries != null) {
                    int maxRetriesValue = maxRetries.intValue();
                    // Stored without clamping, so any integer the payload holds is kept.
                    CacheStore.put(maxRetriesValue, ApiBaseStore.chunkLengthKey);
                }
                Object certPathObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String certPath = certPathObj instanceof String ? (String) certPathObj : null;
                if (certPath != null) {
                    CacheStore.put(certPath, ApiBaseStore.normalizeKey);
                }
                Object minScaleObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number minScale = minScaleObj instanceof Number ? (Number) minScaleObj : null;
                if (minScale != null) {
                    float minScaleValue = minScale.floatValue();
                    // The two values stored under temperatureKey and topPKey are each clamped to
                    // 0.0..1.0, so 1.4 is stored as 1.0.
                    CacheStore.put(ErrorLogger.clamp(minScaleValue, 0.0F, 1.0F), ApiBaseStore.temperatureKey);
                }
                Object maxScaleObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number maxScale = maxScaleObj instanceof Number ? (Number) maxScaleObj : null;
                if (maxScale != null) {
                    float maxScaleValue = maxScale.floatValue();
                    CacheStore.put(ErrorLogger.clamp(maxScaleValue, 0.0F, 1.0F), ApiBaseStore.topPKey);
                }
                Object cacheSizeObj = apiConfig.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Number cacheSize = cacheSizeObj instanceof Number ? (Number) cacheSizeObj : null;
                if (cacheSize != null) {
                    int cacheSizeValue = cacheSize.intValue();
                    // Written through the setter without clamping, after truncation to int.
                    ApiBaseStore.setMaxTokens(cacheSizeValue);
                }
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } catch (Exception e) {
            Object[] logArgs = new Object[2];
            String errorText = FragmentEffects.concat("", e.getMessage());
            logArgs[0] = LOG_TAG;
            logArgs[1] = errorText;
            Logger.log(logArgs);
            throw e;
        }
    }

    /**
     * Persists the version to the system config store under the type's key. Any non-settings type
     * uses the models key.
     */
    public static void saveVersion(long version, String type) {
        String key = Checks.isEqual(type, SETTINGS_TYPE) ? SETTINGS_VERSION_KEY : MODELS_VERSION_KEY;
        SystemConfigStore.put(version, key);
    }

    /**
     * Uploads local config with a fresh timestamp as the proposed version. It returns -400 without
     * a token and -2 when canUpload rejects the data. It returns -1 for an unknown type, which is
     * checked only after canUpload has already returned false for such types. A 409 result carries
     * the server's version so the caller can resolve the conflict, for example through
     * forceUploadConfig.
     */
    public static SyncResult uploadConfig(String type) {
        String token = readLoginToken();
        if (token == null) {
            return new SyncResult(-400, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
        }
        boolean allowed = canUpload(type);
        if (!allowed) {
            String reason = Checks.isEqual(type, SETTINGS_TYPE)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The -2 message depends on the type, so the caller can tell which precondition
            // failed.
            return new SyncResult(-2, reason.concat(""), false);
        }
        String configData;
        if (Checks.isEqual(type, SETTINGS_TYPE)) {
            configData = buildSettingsPayload();
        } else {
            if (!Checks.isEqual(type, MODELS_TYPE)) {
                return new SyncResult(-1, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
            }
            configData = buildModelsPayload();
        }
        // Milliseconds since the epoch serve as the proposed version, so a later upload normally
        // proposes a larger number.
        long version = System.currentTimeMillis();
        SyncResult result;
        try {
            ApiResp<ConfigVersionData> resp = ((ApiServiceValsariaConfig) apiService.getValue()).upload(token, type, configData, version);
            if (resp.isSuccess()) {
                ConfigVersionData respData = resp.getData();
                // The version the server returns wins. The local timestamp is saved only when the
                // response has no data.
                long newVersion = respData != null ? respData.getVersion() : version;
                saveVersion(newVersion, type);
                result = new SyncResult(true, 0, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), newVersion);
            } else if (resp.getCode() == 409) {
                ConfigVersionData conflictData;
                // On conflict nothing is saved locally. The server's version is reported, or 0
                // when the response carries no data.
                result = new SyncResult(false, 409, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        (conflictData = resp.getData()) != null ? conflictData.getServerVersion() : 0L);
            } else {
                result = new SyncResult(resp.getCode(), resp.getMsg(), false);
            }
        } catch (Exception e) {
            Object[] logArgs = new Object[2];
            String errorText = FragmentEffects.concat("", e.getMessage());
            logArgs[0] = LOG_TAG;
            logArgs[1] = errorText;
            Logger.log(logArgs);
            String message;
            result = new SyncResult(500,
                    (message = e.getMessage()) == null
                            ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : message, false);
        }
        return result;
    }

    /** Uploads the type's local config over the cloud's whatever version it holds (the conflict's "upload mine"). */
    public static SyncResult forceUploadConfig(String type) {
        String token = readLoginToken();
        if (token == null) {
            return new SyncResult(-400, "", false);
        }
        // Unlike uploadConfig, this method skips the canUpload check, and any type other than
        // SETTINGS_TYPE sends the models payload.
        String configData = Checks.isEqual(type, SETTINGS_TYPE) ? buildSettingsPayload() : buildModelsPayload();
        long version = System.currentTimeMillis();
        try {
            ApiResp<ConfigVersionData> resp = ((ApiServiceValsariaConfig) apiService.getValue()).forceUpload(token, type, configData, version);
            if (!resp.isSuccess()) {
                return new SyncResult(resp.getCode(), resp.getMsg(), false);
            }
            // Same version choice as a normal upload: the server's version when data is present,
            // otherwise the local timestamp.
            long newVersion = resp.getData() != null ? resp.getData().getVersion() : version;
            saveVersion(newVersion, type);
            return new SyncResult(true, 0, "", newVersion);
        } catch (Exception e) {
            Logger.log(LOG_TAG, "" + e.getMessage());
            // Network or parsing failures become a 500 result with an empty message instead of a
            // null one.
            return new SyncResult(500, e.getMessage() == null ? "" : e.getMessage(), false);
        }
    }
}
