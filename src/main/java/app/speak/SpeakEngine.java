/*
 * Picks a speech backend from a stored integer mode and runs it as a suspending call. loadMode
 * reads the mode from the in-memory config map, falls back to the config store on a miss and
 * caches what it read, then maps the code to an EngineType; saveMode writes a mode code to the
 * store. speak2 cleans the incoming text, logs the chosen backend's settings and runs
 * SubmitDeviceInfo or SpeakCoroutine on the IO dispatcher through withContext. In the third mode
 * it runs SpeakCoroutine first and, on a SpeakFailure, runs SubmitDeviceInfo with the same text
 * and context, keeping them in SpeakContinuation across the suspension.
 */
package app.speak;

import android.content.Context;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.PatternHolder;
import app.common.text.StringUtils;
import app.contact.HookCallbacks;
import app.sequences.TransformingSequence;
import kotlin.sequences.FilteringSequence;
import app.sequences.SequenceOps;
import app.ui.theme.Logger;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import base.IllegalTriggerException;
import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.sequences.LineSourceReader;
import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

/**
 * 语音引擎：按配置的引擎模式选择 VoxEngine 或 Fish Audio
 */
public final class SpeakEngine {
    /**
     * Name under which the engine mode is cached and stored.
     */
    public static final String configKey;
    /**
     * Shared instance; speak2 is an instance method while loadMode and saveMode are static.
     */
    public static final SpeakEngine INSTANCE;
    /**
     * Used at the start of speak2, where keyCipher's output on the raw text becomes valueCipher's
     * input.
     */
    public static final PatternHolder keyCipher;
    public static final PatternHolder valueCipher;

    static {
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        configKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        INSTANCE = new SpeakEngine();
        keyCipher = new PatternHolder(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        valueCipher = new PatternHolder(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /**
     * Lookup order is map first, store second; the store is queried only on a map miss.
     */
    public static EngineType loadMode() {
        // 读取缓存或数据库中的引擎模式，解析失败时为 0
        boolean boolValue = true;
        Lazy lazy = CacheConstants.gsonLazy;
        // The fallback mode code 0; each failed or empty conversion below leaves it unchanged.
        Integer defaultValue = 0;

        // Trimmed once so the map lookup, the store query and the map write all use the same key.
        String key = StringUtils.trimText(configKey).toString();
        Object cachedValue = CacheConstants.configMap.get(key);
        Object converted = null;

        // An Integer in the map is used as is; any other cached value is converted below, and the
        // result replaces it only for this call, not in the map.
        if (cachedValue != null) {
            if (!(cachedValue instanceof Integer)) {
                String strValue = cachedValue.toString();
                try {
                    // Which branch runs depends on whether this KClass equals each primitive
                    // reference below; only a branch that yields an Integer survives the cast
                    // after the chain.
                    KClass ktType = TypeRefs.of(Integer.class);
                    if (ktType.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cachedValue instanceof Number) {
                            converted = ((Number) cachedValue).intValue();
                        } else if (cachedValue instanceof Boolean) {
                            converted = ((Boolean) cachedValue).booleanValue() ? 1 : 0;
                        } else {
                            // Trying a double first lets "2.0" become 2 by truncation, and "2.9"
                            // also becomes 2; only if that fails is a plain integer parse tried.
                            Double dValue = NumberParser.parseDoubleOrNull(strValue);
                            if (dValue != null) {
                                converted = (int) dValue.doubleValue();
                            } else {
                                converted = IntParser.parseIntOrNull(strValue);
                            }
                        }
                    } else if (ktType.equals(TypeRefs.of(Long.TYPE))) {
                        if (cachedValue instanceof Number) {
                            converted = ((Number) cachedValue).longValue();
                        } else if (cachedValue instanceof Boolean) {
                            converted = ((Boolean) cachedValue).booleanValue() ? 1L : 0L;
                        } else {
                            Double dValue = NumberParser.parseDoubleOrNull(strValue);
                            if (dValue != null) {
                                converted = (long) dValue.doubleValue();
                            } else {
                                converted = IntParser.parseLongOrNull(strValue);
                            }
                        }
                    } else if (ktType.equals(TypeRefs.of(Double.TYPE))) {
                        if (cachedValue instanceof Number) {
                            converted = ((Number) cachedValue).doubleValue();
                        } else if (cachedValue instanceof Boolean) {
                            converted = ((Boolean) cachedValue).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.parseDoubleOrNull(strValue);
                        }
                    } else if (ktType.equals(TypeRefs.of(Float.TYPE))) {
                        if (cachedValue instanceof Number) {
                            converted = ((Number) cachedValue).floatValue();
                        } else if (cachedValue instanceof Boolean) {
                            converted = ((Boolean) cachedValue).booleanValue() ? 1.0f : 0.0f;
                        } else {
                            converted = NumberParser.parseFloatOrNull(strValue);
                        }
                    } else if (ktType.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cachedValue instanceof Boolean) {
                            converted = (Boolean) cachedValue;
                        } else if (cachedValue instanceof Number) {
                            converted = ((Number) cachedValue).intValue() == 0 ? false : boolValue;
                        } else if (cachedValue instanceof String) {
                            if (!Checks.matchesText(strValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                Boolean parsed = StringUtils.parseBooleanOrNull(strValue);
                                if (parsed != null) {
                                    boolValue = parsed;
                                } else {
                                    boolValue = Boolean.parseBoolean(strValue);
                                }
                            }
                            converted = boolValue;
                        }
                    } else if (ktType.equals(TypeRefs.of(String.class))) {
                        converted = strValue;
                    }
                    // A null conversion keeps 0; a Long, Double, Float, Boolean or String result
                    // throws ClassCastException at this cast, and the catch below leaves 0 as
                    // well.
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The converted value or 0 is used for this call; the map still holds the original
                // entry.
                cachedValue = defaultValue;
            }
        } else {
            // Map miss: a missing row or a null value skips conversion and keeps 0.
            Config config = CacheStore.queryConfig(key);
            String configValue = config != null ? config.getValue() : null;
            if (configValue != null) {
                String strValue = configValue.toString();
                try {
                    KClass ktType = TypeRefs.of(Integer.class);
                    // Same rules as above for a stored string, e.g. "1" parses to 1.0 and becomes
                    // 1, while "abc" fails both parses and stays 0.
                    if (ktType.equals(TypeRefs.of(Integer.TYPE))) {
                        Double dValue = NumberParser.parseDoubleOrNull(strValue);
                        if (dValue != null) {
                            converted = (int) dValue.doubleValue();
                        } else {
                            converted = IntParser.parseIntOrNull(strValue);
                        }
                    } else if (ktType.equals(TypeRefs.of(Long.TYPE))) {
                        Double dValue = NumberParser.parseDoubleOrNull(strValue);
                        if (dValue != null) {
                            converted = (long) dValue.doubleValue();
                        } else {
                            converted = IntParser.parseLongOrNull(strValue);
                        }
                    } else if (ktType.equals(TypeRefs.of(Double.TYPE))) {
                        converted = NumberParser.parseDoubleOrNull(strValue);
                    } else if (ktType.equals(TypeRefs.of(Float.TYPE))) {
                        converted = NumberParser.parseFloatOrNull(strValue);
                    } else if (ktType.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (!Checks.matchesText(strValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean parsed = StringUtils.parseBooleanOrNull(strValue);
                            if (parsed != null) {
                                boolValue = parsed;
                            } else {
                                boolValue = Boolean.parseBoolean(strValue);
                            }
                        }
                        converted = boolValue;
                    } else if (ktType.equals(TypeRefs.of(String.class))) {
                        converted = strValue;
                    }
                    defaultValue = (Integer) (converted == null ? defaultValue : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Caches the converted value or 0, so later calls return from the map without querying
            // the store.
            CacheConstants.configMap.put(key, defaultValue);
            cachedValue = defaultValue;
        }
        // Worked case: a stored "2.0" reaches this line as 2 and is looked up with findByCode(2).
        int code = ((Number) cachedValue).intValue();
        return EngineType.findByCode(code);
    }

    public static void saveMode(EngineType mode)
    {
        Lazy lazy = CacheConstants.gsonLazy;

        // Writes mode.code to the config store under configKey.
        CacheStore.putConfig(mode.code, configKey);
    }

    /**
     * 按当前引擎模式分发朗读请求，Fish Audio 优先模式失败时降级到 VoxEngine
     *
     * @param text 要朗读的文本
     * @param context 上下文
     * @return SpeechResult
     */
    public final Object speak2(String text, Context context, Continuation continuation) {
        // The given continuation is reused only if it is a SpeakContinuation whose sign bit was
        // set by its invokeSuspend, meaning a resume; clearing the bit restores the real label. A
        // first call gets a new SpeakContinuation around the caller's continuation.
        SpeakContinuation speakContinuation = null;
        if (continuation instanceof SpeakContinuation) {
            SpeakContinuation speakContinuation1 = (SpeakContinuation) continuation;
            if ((speakContinuation1.label & Integer.MIN_VALUE) != 0) {
                speakContinuation1.label -= Integer.MIN_VALUE;
                speakContinuation = speakContinuation1;
            }
        }
        if (speakContinuation == null) {
            speakContinuation = new SpeakContinuation(this, continuation);
        }
        // Holds the value withContext produced when this is a resume.
        Object obj = speakContinuation.result01;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        String cleanText;
        Context fallbackContext;
        // Label 0 is the first entry; labels 1 to 4 record which withContext call was pending when
        // the coroutine suspended.
        switch (speakContinuation.label) {
            case 0:
                // Rethrows if a failure arrived as the resume value.
                ErrorLogger.throwOnFailure(obj);

                // The two PatternHolder passes run in order, the first one's output feeding the
                // second.
                String key = keyCipher.decrypt(text, "");
                String value = valueCipher.decrypt(key, "");

                // The result is read as a sequence, mapped by the selector-12 callback, kept only
                // where the selector-13 callback matches, and then joined with a fixed separator.
                LineSourceReader reader = new LineSourceReader(4, value);
                HookCallbacks hookCallbacks = new HookCallbacks(12);
                TransformingSequence sequence = new TransformingSequence(2, hookCallbacks, reader);
                HookCallbacks hookCallbacks2 = new HookCallbacks(13);
                FilteringSequence sequenceFilter = new FilteringSequence(sequence, true, hookCallbacks2);

                String text3 = SequenceOps.join(sequenceFilter, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                // 去除首尾空白
                cleanText = StringUtils.trimText(text3).toString();
                // Mode is read again on every call rather than kept in a field.
                EngineType mode = loadMode();

                // Logs the mode label, its code, the cleaned text's length and the text itself.
                StringBuilder sb3 = new StringBuilder();
                sb3.append("SpeakEngine: speak() 当前引擎模式=");
                sb3.append(mode.label);
                sb3.append("(");
                sb3.append(mode.code);
                sb3.append("");
                sb3.append(cleanText.length());
                sb3.append("");
                sb3.append(cleanText);
                Logger.info(sb3.toString());

                // 打印完整配置参数表
                switch (mode.ordinal()) {
                    // Branches follow the enum ordinal, not mode.code, so the order of EngineType
                    // constants decides which backend runs; any ordinal past 2 throws
                    // IllegalTriggerException.
                    case 0:
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("SpeakEngine: → 使用 VoxEngine, voice=");
                        sb5.append(LanguageRepository.getVoice());
                        sb5.append(", language=");
                        sb5.append(LanguageRepository.getLanguage());
                        sb5.append(", rate=");
                        sb5.append(LanguageRepository.getRate());
                        sb5.append(", pitch=");
                        sb5.append(LanguageRepository.getPitch());
                        sb5.append(", volume=");
                        sb5.append(LanguageRepository.getVolume());
                        sb5.append(", kbitrate=");
                        sb5.append(LanguageRepository.getKbitrate());
                        sb5.append(", role=");
                        sb5.append(LanguageRepository.getRole());
                        sb5.append(", style=");
                        sb5.append(LanguageRepository.getStyle());
                        sb5.append(", styledegree=");
                        sb5.append(LanguageRepository.getStyleDegree());
                        sb5.append(", silence=");
                        sb5.append(LanguageRepository.getSilence());
                        sb5.append(", predict=");
                        sb5.append(LanguageRepository.getPredict());
                        Logger.info(sb5.toString());
                        // Label is set before the call so that, on suspension, the resume lands in
                        // case 1 and returns the result as is; a result given back without
                        // suspending is returned directly.
                        speakContinuation.label = 1;
                        obj = CoroutineLauncher.withContext(Dispatchers.IO, new SubmitDeviceInfo(cleanText, context, (Continuation) null), speakContinuation);
                        return obj == coroutineSingletons ? coroutineSingletons : obj;
                    case 1:
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("SpeakEngine: → 使用 Fish Audio, apiBase=");
                        sb6.append(ApiBaseStore.getApiBase());
                        sb6.append(", referenceId=");
                        sb6.append(ApiBaseStore.getReferenceId());
                        sb6.append(", voiceTitle=");
                        sb6.append(ApiBaseStore.getVoiceTitle());
                        sb6.append(", model=");
                        sb6.append(ApiBaseStore.getModel());
                        sb6.append(", speed=");
                        sb6.append(ApiBaseStore.getSpeed());
                        sb6.append(", volume=");
                        sb6.append(ApiBaseStore.getVolume());
                        sb6.append(", format=");
                        sb6.append(ApiBaseStore.getFormat());
                        sb6.append(", mp3Bitrate=");
                        sb6.append(ApiBaseStore.getMp3Bitrate());
                        sb6.append(", latency=");
                        sb6.append(ApiBaseStore.getLatency());
                        sb6.append(", temperature=");
                        sb6.append(ApiBaseStore.getTemperature());
                        sb6.append(", topP=");
                        sb6.append(ApiBaseStore.getTopP());
                        sb6.append(", chunkLength=");
                        sb6.append(ApiBaseStore.getChunkLength());
                        Logger.info(sb6.toString());
                        // Same pattern as the first mode with SpeakCoroutine; a resume lands in
                        // case 2.
                        speakContinuation.label = 2;
                        obj = CoroutineLauncher.withContext(Dispatchers.IO, new SpeakCoroutine(cleanText, context, (Continuation) null), speakContinuation);
                        return obj == coroutineSingletons ? coroutineSingletons : obj;
                    case 2:
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append("SpeakEngine: → Fish Audio 优先模式, apiBase=");
                        sb7.append(ApiBaseStore.getApiBase());
                        sb7.append(", referenceId=");
                        sb7.append(ApiBaseStore.getReferenceId());
                        sb7.append(", voiceTitle=");
                        sb7.append(ApiBaseStore.getVoiceTitle());
                        sb7.append(", model=");
                        sb7.append(ApiBaseStore.getModel());
                        sb7.append(", speed=");
                        sb7.append(ApiBaseStore.getSpeed());
                        sb7.append(", volume=");
                        sb7.append(ApiBaseStore.getVolume());
                        sb7.append(", format=");
                        sb7.append(ApiBaseStore.getFormat());
                        sb7.append(", mp3Bitrate=");
                        sb7.append(ApiBaseStore.getMp3Bitrate());
                        sb7.append(", latency=");
                        sb7.append(ApiBaseStore.getLatency());
                        sb7.append(", temperature=");
                        sb7.append(ApiBaseStore.getTemperature());
                        sb7.append(", topP=");
                        sb7.append(ApiBaseStore.getTopP());
                        sb7.append(", chunkLength=");
                        sb7.append(ApiBaseStore.getChunkLength());
                        Logger.info(sb7.toString());
                        // Text and context are saved in the continuation because locals do not
                        // survive a suspension; case 3 restores them before the failure check.
                        fallbackContext = context;
                        speakContinuation.context1 = context;
                        speakContinuation.text = cleanText;
                        speakContinuation.label = 3;
                        obj = CoroutineLauncher.withContext(Dispatchers.IO, new SpeakCoroutine(cleanText, context, (Continuation) null), speakContinuation);
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        // A result given back without suspending falls through to the failure
                        // check below.
                        break;
                    default:
                        throw new IllegalTriggerException(0);
                }
                break;
            // Labels 1, 2 and 4 only need the result; it is returned after the failure check.
            case 1:
                ErrorLogger.throwOnFailure(obj);
                return obj;
            case 2:
                ErrorLogger.throwOnFailure(obj);
                return obj;
            // Resume after the first backend in the third mode: the saved values are restored for
            // a possible fallback.
            case 3:
                cleanText = speakContinuation.text;
                fallbackContext = speakContinuation.context1;
                ErrorLogger.throwOnFailure(obj);
                break;
            case 4:
                ErrorLogger.throwOnFailure(obj);
                return obj;
            // Any other label is an impossible state for this machine.
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }

        // Fish Audio 优先模式：失败时降级
        if (!(obj instanceof SpeakFailure)) {
            // Reached only when the first backend did not return a SpeakFailure; that result,
            // success or not, is returned unchanged.
            Logger.info(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            return obj;
        }
        // The failure's message goes into the error log together with the second backend's
        // settings.
        SpeakFailure error = (SpeakFailure) obj;
        StringBuilder sb8 = new StringBuilder();
        sb8.append("SpeakEngine: Fish Audio 失败 (");
        sb8.append(error.message);
        sb8.append(")，降级到 VoxEngine, voice=");
        sb8.append(LanguageRepository.getVoice());
        sb8.append(", language=");
        sb8.append(LanguageRepository.getLanguage());
        sb8.append(", rate=");
        sb8.append(LanguageRepository.getRate());
        sb8.append(", pitch=");
        sb8.append(LanguageRepository.getPitch());
        sb8.append(", volume=");
        sb8.append(LanguageRepository.getVolume());
        sb8.append(", kbitrate=");
        sb8.append(LanguageRepository.getKbitrate());
        sb8.append(", role=");
        sb8.append(LanguageRepository.getRole());
        sb8.append(", style=");
        sb8.append(LanguageRepository.getStyle());
        sb8.append(", styledegree=");
        sb8.append(LanguageRepository.getStyleDegree());
        sb8.append(", silence=");
        sb8.append(LanguageRepository.getSilence());
        sb8.append(", predict=");
        sb8.append(LanguageRepository.getPredict());
        Logger.error(sb8.toString());
        // The saved fields are cleared because case 4 only returns the result and no longer needs
        // them.
        speakContinuation.context1 = null;
        speakContinuation.text = null;
        // No further fallback follows: a resume in case 4 returns whatever SubmitDeviceInfo
        // produced.
        speakContinuation.label = 4;
        obj = CoroutineLauncher.withContext(Dispatchers.IO, new SubmitDeviceInfo(cleanText, fallbackContext, (Continuation) null), speakContinuation);
        return obj == coroutineSingletons ? coroutineSingletons : obj;
    }
}
