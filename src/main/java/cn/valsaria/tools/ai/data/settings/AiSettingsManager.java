/*
 * Keeps the list of AI model configurations and a maximum-history number as stored config values,
 * reading through an in-memory map before the config store. getModels is the single read path for
 * the list: it resolves a JSON string and turns it into configs with Gson. Every change
 * (saveModel, deleteModel, initDefaultIfEmpty) loads the full list through getModels, edits that
 * copy, and writes the whole list back through saveModels. getActiveModel and getMaxHistory only
 * read, and the history value falls back to 10 when absent or unconvertible.
 */
package cn.valsaria.tools.ai.data.settings;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.dialog.action.TopTabHook;

import kotlin.Lazy;

import collections.CollectionUtils;
import collections.CollectionUtils;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;
import util.ViewFactory;

import cn.valsaria.tools.ai.domain.model.AiModelConfig;
import cn.valsaria.tools.ai.domain.model.AiModelType;
import cn.valsaria.tools.db.data.Config;

import com.bumptech.glide.c;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton with a private constructor; all callers share INSTANCE, which the static initializer
 * creates.
 */
public final class AiSettingsManager {
    private static final String KEY_MODELS;
    public static final AiSettingsManager INSTANCE;
    /**
     * One Gson instance serves both directions, so the JSON that saveModels writes has the shape
     * getModels parses back.
     */
    private static final Gson gson;

    static {
        AiSettingsManager aiSettingsManager = new AiSettingsManager();
        INSTANCE = aiSettingsManager;
        KEY_MODELS = c.t(new byte[]{}, new byte[]{});
        gson = new Gson();
    }

    private AiSettingsManager() {
    }

    /**
     * True when the config's id equals str; the config must be non-null because getId is called on
     * it.
     */
    public static boolean matchesModelId(String str, AiModelConfig aiModelConfig) {
        return matchesModel(str, aiModelConfig);
    }

    private static final boolean matchesModel(String str, AiModelConfig aiModelConfig) {
        return Checks.isEqual(aiModelConfig.getId(), str);
    }

    /**
     * The list is written back even when no entry matched, so a delete of an unknown id still
     * rewrites the same JSON.
     */
    public final void deleteModel(String modelId) {
        List<AiModelConfig> models = getModels();
        CollectionUtils.removeIf(models, new TopTabHook(modelId, 1));
        saveModels(models);
    }

    // Prefers the enabled default model, otherwise the first enabled one.
    public final AiModelConfig getActiveModel() {
        // The first pass looks for an entry that is both default and enabled; for example in [A
        // enabled, B default but disabled, C default and enabled] it stops at C.
        AiModelConfig candidate;
        List<AiModelConfig> models = getModels();
        Iterator<AiModelConfig> iterator = models.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Reset is required because candidate otherwise still holds the last element
                // inspected, which would be returned even if it failed the test.
                candidate = null;
                break;
            }
            candidate = iterator.next();
            if (candidate.isDefault() && candidate.isEnabled()) {
                break;
            }
        }
        AiModelConfig dft = candidate;
        // With no enabled default, the first enabled entry wins in list order; an empty list or
        // one with nothing enabled returns null.
        if (dft == null) {
            AiModelConfig enabled = null;
            Iterator<AiModelConfig> enabledIterator = models.iterator();
            while (true) {
                if (!enabledIterator.hasNext()) {
                    break;
                }
                AiModelConfig element = enabledIterator.next();
                if (element.isEnabled()) {
                    enabled = element;
                    break;
                }
            }
            return enabled;
        }
        return dft;
    }

    // Reads the value from the in-memory cache, falling back to the stored config and caching it.
    public final int getMaxHistory() {
        // flag is only read by the boolean branches; 10 is the fallback whenever nothing usable is
        // found.
        boolean flag = true;
        Lazy cacheLazy = CacheConstants.gsonLazy;
        String key = c.t(new byte[]{}, new byte[]{});
        Integer maxHistory = 10;
        // The key is trimmed before lookup, and the same trimmed key is used when the value is
        // cached below.
        String trimmedKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(trimmedKey);
        Object converted = null;
        if (cached != null) {
            // An Integer already in the map is returned as is; anything else goes through the
            // conversion below.
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass meta = TypeRefs.of(Integer.class);
                    // Which branch runs depends on which primitive type ref meta equals; for
                    // numbers the text is parsed as a double first and truncated, so "12.9" gives
                    // 12, and IntParser is tried only when that parse returns null.
                    if (meta.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Integer.valueOf(((Number) cached).intValue());
                        } else if (cached instanceof Boolean) {
                            converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                        } else {
                            Double parsed = NumberParser.parseDouble(text);
                            if (parsed != null) {
                                converted = Integer.valueOf((int) parsed.doubleValue());
                            } else {
                                converted = IntParser.parseInt(text);
                            }
                        }
                    } else if (meta.equals(TypeRefs.of(Long.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Long.valueOf(((Number) cached).longValue());
                        } else if (cached instanceof Boolean) {
                            converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                        } else {
                            Double parsed = NumberParser.parseDouble(text);
                            if (parsed != null) {
                                converted = Long.valueOf((long) parsed.doubleValue());
                            } else {
                                converted = IntParser.parseLong(text);
                            }
                        }
                    } else if (meta.equals(TypeRefs.of(Double.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Double.valueOf(((Number) cached).doubleValue());
                        } else if (cached instanceof Boolean) {
                            converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0d : 0.0d);
                        } else {
                            converted = NumberParser.parseDouble(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Float.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Float.valueOf(((Number) cached).floatValue());
                        } else if (cached instanceof Boolean) {
                            converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0f : 0.0f);
                        } else {
                            converted = NumberParser.parseFloat(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                        } else if (cached instanceof String) {
                            // When the text equals the compared constant, flag keeps its initial
                            // true; otherwise a parsable boolean is used, and anything else goes
                            // to Boolean.parseBoolean.
                            if (!Checks.isEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                                Boolean boolValue = StringUtils.parseBooleanOrNull(text);
                                if (boolValue != null) {
                                    flag = boolValue;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = Boolean.valueOf(flag);
                        }
                    } else if (meta.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A null result keeps 10; a non-Integer result such as a Long makes this cast
                    // throw, which the catch absorbs, leaving maxHistory at 10.
                    maxHistory = (Integer) (converted == null ? maxHistory : converted);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The converted value replaces cached only locally; the map entry keeps its
                // original object, so the next call converts it again.
                cached = maxHistory;
            }
        } else {
            // Cache miss: a missing config or a null value leaves 10, and either way the result is
            // stored in configMap so later calls skip the store.
            Config config = CacheStore.getConfig(trimmedKey);
            String value = config != null ? config.getValue() : null;
            if (value != null) {
                String text = value.toString();
                try {
                    KClass meta = TypeRefs.of(Integer.class);
                    if (meta.equals(TypeRefs.of(Integer.TYPE))) {
                        Double parsed = NumberParser.parseDouble(text);
                        if (parsed != null) {
                            converted = Integer.valueOf((int) parsed.doubleValue());
                        } else {
                            converted = IntParser.parseInt(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Long.TYPE))) {
                        Double parsed = NumberParser.parseDouble(text);
                        if (parsed != null) {
                            converted = Long.valueOf((long) parsed.doubleValue());
                        } else {
                            converted = IntParser.parseLong(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Double.TYPE))) {
                        converted = NumberParser.parseDouble(text);
                    } else if (meta.equals(TypeRefs.of(Float.TYPE))) {
                        converted = NumberParser.parseFloat(text);
                    } else if (meta.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (!Checks.isEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                            Boolean boolValue = StringUtils.parseBooleanOrNull(text);
                            if (boolValue != null) {
                                flag = boolValue;
                            } else {
                                flag = Boolean.parseBoolean(text);
                            }
                        }
                        converted = Boolean.valueOf(flag);
                    } else if (meta.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    maxHistory = (Integer) (converted == null ? maxHistory : converted);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ConcurrentHashMap configMap = CacheConstants.configMap;
            configMap.put(trimmedKey, maxHistory);
            cached = maxHistory;
        }
        // Every path leaves an Integer in cached, so this unboxing does not fail.
        return ((Number) cached).intValue();
    }

    // Loads the stored model list as JSON; entries without a type are dropped.
    public final List<AiModelConfig> getModels() {
        Lazy cacheLazy = CacheConstants.gsonLazy;
        boolean flag = true;
        // Unlike getMaxHistory, this key is used without trimming.
        String key = ViewFactory.decodeString(new byte[]{}, new byte[]{});
        ConcurrentHashMap configMap = CacheConstants.configMap;
        Object cached = configMap.get(key);
        Object converted = null;
        Object stored = "";
        if (cached != null) {
            // A String from the map is used directly; any other object goes through the
            // conversion, whose String target turns it into its toString text.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                try {
                    KClass meta = TypeRefs.of(String.class);
                    if (meta.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Integer.valueOf(((Number) cached).intValue());
                        } else if (cached instanceof Boolean) {
                            converted = Integer.valueOf(((Boolean) cached).booleanValue() ? 1 : 0);
                        } else {
                            Double parsed = NumberParser.parseDouble(text);
                            if (parsed != null) {
                                converted = Integer.valueOf((int) parsed.doubleValue());
                            } else {
                                converted = IntParser.parseInt(text);
                            }
                        }
                    } else if (meta.equals(TypeRefs.of(Long.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Long.valueOf(((Number) cached).longValue());
                        } else if (cached instanceof Boolean) {
                            converted = Long.valueOf(((Boolean) cached).booleanValue() ? 1L : 0L);
                        } else {
                            Double parsed = NumberParser.parseDouble(text);
                            if (parsed != null) {
                                converted = Long.valueOf((long) parsed.doubleValue());
                            } else {
                                converted = IntParser.parseLong(text);
                            }
                        }
                    } else if (meta.equals(TypeRefs.of(Double.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Double.valueOf(((Number) cached).doubleValue());
                        } else if (cached instanceof Boolean) {
                            converted = Double.valueOf(((Boolean) cached).booleanValue() ? 1.0d : 0.0d);
                        } else {
                            converted = NumberParser.parseDouble(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Float.TYPE))) {
                        if (cached instanceof Number) {
                            converted = Float.valueOf(((Number) cached).floatValue());
                        } else if (cached instanceof Boolean) {
                            converted = Float.valueOf(((Boolean) cached).booleanValue() ? 1.0f : 0.0f);
                        } else {
                            converted = NumberParser.parseFloat(text);
                        }
                    } else if (meta.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = Boolean.valueOf(((Number) cached).intValue() != 0);
                        } else if (cached instanceof String) {
                            if (!Checks.isEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                                Boolean boolValue = StringUtils.parseBooleanOrNull(text);
                                flag = boolValue != null ? boolValue.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = Boolean.valueOf(flag);
                        }
                    } else if (meta.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    // A non-String result would fail this cast; the catch then falls back to
                    // stored, which is still the empty string here.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    cached = stored;
                }
            }
        } else {
            // Cache miss: the stored value, or "" when the config or its value is absent, is put
            // into configMap, so an absent setting is cached as an empty string.
            Config config = CacheStore.getConfig(key);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                stored = converted;
            }
            configMap.put(key, stored);
            cached = stored;
        }
        String json = (String) cached;
        // An empty string means no models, giving an empty list without calling Gson.
        if (json.length() == 0) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<List<AiModelConfig>>() {
            }.getType();
            // Gson returns null for input such as the literal null that saveModels writes for a
            // null list, hence the check below.
            List<AiModelConfig> list = gson.fromJson(json, listType);
            if (list == null) {
                list = new ArrayList<>();
            }
            ArrayList<AiModelConfig> valid = new ArrayList<>();
            for (AiModelConfig it : list) {
                // Null entries and entries whose type is null are dropped, for example a type name
                // Gson cannot map to an AiModelType constant.
                if (it != null && it.getType() != null) {
                    valid.add(it);
                }
            }
            return CollectionUtils.toArrayList(valid);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public final void initDefaultIfEmpty() {
        List<AiModelConfig> models = getModels();
        // Empty also covers unreadable JSON or a list where every entry lacked a type; in that
        // case the stored list is overwritten by the single seeded config.
        if (models.isEmpty()) {
            String uuid = UUID.randomUUID().toString();
            // A random UUID gives the seed an id that no existing entry can match, so saveModel
            // appends it rather than replacing.
            saveModel(new AiModelConfig(uuid, c.t(new byte[]{}, new byte[]{}), AiModelType.DEEPSEEK, "", c.t(new byte[]{}, new byte[]{}), c.t(new byte[]{}, new byte[]{}), null, 0.7f, true, true));
        }
    }

    public final void saveModel(AiModelConfig aiModelConfig) {
        List<AiModelConfig> models = getModels();
        Iterator<AiModelConfig> iterator = models.iterator();
        // position counts entries before the first id match; for [A, B, C] and an incoming config
        // with B's id it ends at 1, and with no match it becomes -1.
        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            } else if (Checks.isEqual(iterator.next().getId(), aiModelConfig.getId())) {
                break;
            } else {
                position++;
            }
        }
        int index = position;
        // Only one model may be the default.
        if (aiModelConfig.isDefault()) {
            // Flags are cleared before the incoming config is placed, so only the incoming config
            // keeps its default flag; the entry being replaced is cleared too but is overwritten
            // anyway.
            Iterator<AiModelConfig> it = models.iterator();
            while (it.hasNext()) {
                it.next().setDefault(false);
            }
        }
        // A match replaces the entry in place, keeping list order; a new id is appended, so saving
        // D into [A, B, C] puts it at index 3.
        if (index != -1) {
            models.set(index, aiModelConfig);
        } else {
            models.add(aiModelConfig);
        }
        saveModels(models);
    }

    public final void saveModels(List<AiModelConfig> models) {
        Lazy cacheLazy = CacheConstants.gsonLazy;
        String key = c.t(new byte[]{}, new byte[]{});
        // The whole list is serialized each time, passed value first and key second; a null list
        // becomes the JSON text null, which getModels reads back as an empty list.
        CacheStore.put(gson.toJson(models), key);
    }

    public final void setMaxHistory(int max) {
        Lazy cacheLazy = CacheConstants.gsonLazy;
        String key = c.t(new byte[]{}, new byte[]{});
        // The value is stored as given, with no range check, so zero or negative numbers are kept.
        CacheStore.put(max, key);
    }
}
