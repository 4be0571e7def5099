/*
 * Keeps the settings of a quick-action toolbar in a shared in-memory config map that is backed by
 * a persistent config store. The single-value getters share one pattern: look up the trimmed key
 * in the map; if the cached value has the wrong type, convert it from its text; on a miss, load
 * the text from the store, convert it and cache it; then fall back to a fixed default and clamp
 * numeric results to a range. Toolbar slots are kept as a JSON list of strings. getToolbarSlots
 * first runs two one-way migrations (legacy grid positions into a visible action order, then that
 * order into slots), and only then decodes, normalizes and de-duplicates what it returns. Setters
 * clamp or normalize their input before writing it through CacheStore.putConfig, value first and
 * key second.
 */
package cn.valsaria.tools.app.code.dy.tools;

import kotlin.Result.Failure;
import kotlin.Lazy;
import core.ResultUtils;

import collections.ArrayUtils2;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import collections.CollectionUtils;

import app.cache.CacheConstants;
import app.cache.CacheStore;

import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;

import android.graphics.Color;

import runtime.Checks;
import runtime.TypeRefs;
import unnamed.FragmentEffects;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.Iterator;

import collections.CollectionUtils;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.json.JsonGrid;

import com.bumptech.glide.c;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used as a singleton through INSTANCE. All state lives in static fields and in the shared config
 * map and store, so every caller sees the same values and an instance holds nothing of its own.
 */
public final class DyQuickToolbarPrefs {
    /**
     * Highest action index the slot code accepts. normalizeSlot and the slot migration keep only
     * indexes from 1 to 20, but they write that as 1 <= n < 21, so changing this value alone does
     * not widen those checks.
     */
    public static final int MAX_ACTION_INDEX = 20;
    /**
     * Set once the legacy migration has run or has found nothing to do, so later calls return
     * before taking the lock. It is volatile so that a thread reading it outside the lock sees a
     * write made inside it. It lives only in memory, so each new process checks the stored visible
     * order again on its first call.
     */
    private static volatile boolean legacyMigrationAttempted = false;
    /**
     * Key of the visible action order, a JSON list of action indexes. The legacy migration writes
     * it, and migrateToolbarSlotsIfNeeded reads it as the source for slots when none are stored.
     */
    public static final String KEY_VISIBLE_ORDER = c.t(new byte[]{}, new byte[]{});
    /**
     * Key of the toolbar slot list, a JSON list of slot strings. getToolbarSlots reads it and
     * setToolbarSlots writes it after normalizing.
     */
    public static final String KEY_TOOLBAR_SLOTS = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_PANEL_ALPHA = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_BUTTON_TEXT_SP = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_PANEL_WIDTH_DP = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_COLLAPSED_PILL_DP = c.t(new byte[]{}, new byte[]{});
    /**
     * Key of the long-press flag, default false. The legacy migration reads it to choose which
     * touch grid layout the legacy positions point into.
     */
    public static final String KEY_USE_LONG_PRESS = c.t(new byte[]{}, new byte[]{});
    /**
     * Key of the legacy slot order, a JSON list of 1-based grid positions. Only the legacy
     * migration reads it, and only while no visible order is stored.
     */
    public static final String KEY_SLOT_ORDER = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_MAX_VISIBLE = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_COLLAPSED = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_TRANSLATION_X = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_TRANSLATION_Y = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_SHOULD_SNAP_TO_EDGE = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_SNAP_IS_LEFT = c.t(new byte[]{}, new byte[]{});
    public static final String KEY_AUTO_COLLAPSE_AFTER_ACTION = c.t(new byte[]{}, new byte[]{});
    /**
     * The singleton; the migrations reach defaultVisibleOrder and defaultToolbarSlots through it.
     */
    public static final DyQuickToolbarPrefs INSTANCE = new DyQuickToolbarPrefs();
    /**
     * Toggle keys that may appear in toolbar slots or be flipped. normalizeSlot drops toggle slots
     * whose key is not in this set, and flipToggleKey returns null for such keys.
     */
    private static final Set<String> TOGGLE_ALLOWLIST = c.j0(c.t(new byte[]{}, new byte[]{}));
    /**
     * One shared Gson instance for encoding and decoding the slot and order lists.
     */
    private static final Gson gson = new Gson();
    /**
     * Runtime type for decoding a JSON array into a list of integers. The anonymous TypeToken
     * subclass keeps the generic argument that erasure would otherwise drop.
     */
    private static final Type intListType = new TypeToken<List<? extends Integer>>() {
    }.getType();
    /**
     * The same technique for a list of strings, used when decoding the stored toolbar slots.
     */
    private static final Type stringListType = new TypeToken<List<? extends String>>() {
    }.getType();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private DyQuickToolbarPrefs() {
    }

    // Rebuilds the visible action order once from the legacy slot order when no visible order is stored yet.
    private final void migrateFromLegacyIfNeeded() {
        // Fast path: once the flag is set the method returns without locking, so every call after
        // the first costs one volatile read.
        if (legacyMigrationAttempted) {
            return;
        }
        // Locking on the singleton keeps two threads from migrating at the same time. The flag is
        // checked again inside because another thread may have finished the migration while this
        // one waited for the lock.
        synchronized (this) {
            if (!legacyMigrationAttempted) {
                Lazy lazy = CacheConstants.gsonLazy;
                String visibleKey = KEY_VISIBLE_ORDER;
                String visibleJson = "";
                // Keys are trimmed before the cache lookup, so a key with surrounding whitespace
                // maps to the same cache entry as the bare key.
                String visibleCacheKey = StringUtils.trim(visibleKey).toString();
                // A non-null entry means the value was already loaded into the shared config map;
                // null sends the code to the persistent store further down.
                Object visibleCached = CacheStore.getConfigMap().get(visibleCacheKey);
                double zeroDouble = 0.0;
                long zeroLong = 0L;
                Object absent = null;
                if (visibleCached != null) {
                    // A cached String is used as is. Any other type is turned back into text so
                    // that the blank check below can treat it as JSON text.
                    if (!(visibleCached instanceof String)) {
                        String text = visibleCached.toString();
                        Object converted = text;
                        try {
                            // The target type decides which branch converts the text: each
                            // primitive type is tested in turn, a String target keeps the text,
                            // and any other target ends with null. The same shape recurs in every
                            // read in this class with a different target.
                            KClass targetType = TypeRefs.of(String.class);
                            if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                                // For an int target, a Number is narrowed with intValue (so 3.7
                                // becomes 3) and a Boolean becomes 1 or 0.
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).intValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1 : 0;
                                } else {
                                    // The text is read as a double first so that decimal text
                                    // still yields an int. If that fails the integer parser is
                                    // tried, and if both fail the result is null.
                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                    if (parsedDouble != null) {
                                        converted = (int) parsedDouble.doubleValue();
                                    } else {
                                        converted = IntParser.toIntOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).longValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1L : 0L;
                                } else {
                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                    if (parsedDouble != null) {
                                        converted = (long) parsedDouble.doubleValue();
                                    } else {
                                        converted = IntParser.toLongOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).doubleValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1.0 : 0.0;
                                } else {
                                    converted = NumberParser.toDoubleOrNull(text);
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).floatValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1.0F : 0.0F;
                                } else {
                                    converted = NumberParser.toFloatOrNull(text);
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                                // For a boolean target, a Number counts as true when its int value
                                // is not zero, so 0.4 truncates to 0 and reads as false.
                                if (visibleCached instanceof Boolean) {
                                    converted = (Boolean) visibleCached;
                                } else if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).intValue() != 0;
                                } else if (visibleCached instanceof String) {
                                    boolean parsedFlag;
                                    // Text equal to the compared constant counts as true at once.
                                    // Other text goes through the strict parser and, if that
                                    // yields null, through Boolean.parseBoolean, which is true
                                    // only for "true" in any letter case.
                                    if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                        parsedFlag = true;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                        parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                    }
                                    converted = parsedFlag;
                                } else {
                                    converted = null;
                                }
                            } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                                // A target that matched none of the branches above and is not
                                // String has no conversion and yields null.
                                converted = null;
                            }
                            // A null conversion becomes the empty string, which the blank check
                            // treats as nothing stored. If the cast or a parse throws, the catch
                            // prints the trace and the value stays empty as initialized.
                            visibleJson = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The converted text replaces the cached object for this call only. The
                        // map keeps its original value, so the conversion runs again on the next
                        // read.
                        visibleCached = visibleJson;
                    }
                } else {
                    // Cache miss: the value comes from the persistent config record, and a missing
                    // record or a null value leaves the empty default.
                    Config config = CacheStore.queryConfig(visibleCacheKey);
                    String configValue;
                    if (config != null) {
                        configValue = config.getValue();
                    } else {
                        configValue = null;
                    }
                    if (configValue != null) {
                        visibleJson = configValue;
                    }
                    ConcurrentHashMap map = CacheStore.getConfigMap();
                    c.t(new byte[]{}, new byte[]{});
                    // The loaded text, or the empty default, is put into the shared map so later
                    // reads of this key skip the store. An absent record is therefore cached as
                    // empty too.
                    map.put(visibleCacheKey, visibleJson);
                    visibleCached = visibleJson;
                }
                // A non-blank visible order means there is nothing to migrate. The flag is set and
                // the legacy data is left untouched.
                if (!StringUtils.isBlank((String) visibleCached)) {
                    legacyMigrationAttempted = true;
                } else {
                    // No visible order is stored, so the legacy slot order is read with the same
                    // cache-then-store lookup.
                    Lazy slotLazy = CacheConstants.gsonLazy;
                    String slotKey = KEY_SLOT_ORDER;
                    String slotJson = "";
                    String slotCacheKey = StringUtils.trim(slotKey).toString();
                    Object slotCached = CacheStore.getConfigMap().get(slotCacheKey);
                    if (slotCached != null) {
                        if (!(slotCached instanceof String)) {
                            String text = slotCached.toString();
                            Object converted = text;
                            try {
                                KClass targetType = TypeRefs.of(String.class);
                                if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                                    if (slotCached instanceof Number) {
                                        converted = ((Number) slotCached).intValue();
                                    } else if (slotCached instanceof Boolean) {
                                        converted = ((Boolean) slotCached).booleanValue() ? 1 : 0;
                                    } else {
                                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                        if (parsedDouble != null) {
                                            converted = (int) parsedDouble.doubleValue();
                                        } else {
                                            converted = IntParser.toIntOrNull(text);
                                        }
                                    }
                                } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                                    if (slotCached instanceof Number) {
                                        converted = ((Number) slotCached).longValue();
                                    } else if (slotCached instanceof Boolean) {
                                        converted = ((Boolean) slotCached).booleanValue() ? 1L : 0L;
                                    } else {
                                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                        if (parsedDouble != null) {
                                            converted = (long) parsedDouble.doubleValue();
                                        } else {
                                            converted = IntParser.toLongOrNull(text);
                                        }
                                    }
                                } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                                    if (slotCached instanceof Number) {
                                        converted = ((Number) slotCached).doubleValue();
                                    } else if (slotCached instanceof Boolean) {
                                        converted = ((Boolean) slotCached).booleanValue() ? 1.0 : 0.0;
                                    } else {
                                        converted = NumberParser.toDoubleOrNull(text);
                                    }
                                } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                                    if (slotCached instanceof Number) {
                                        converted = ((Number) slotCached).floatValue();
                                    } else if (slotCached instanceof Boolean) {
                                        converted = ((Boolean) slotCached).booleanValue() ? 1.0F : 0.0F;
                                    } else {
                                        converted = NumberParser.toFloatOrNull(text);
                                    }
                                } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                                    if (slotCached instanceof Boolean) {
                                        converted = (Boolean) slotCached;
                                    } else if (slotCached instanceof Number) {
                                        converted = ((Number) slotCached).intValue() != 0;
                                    } else if (slotCached instanceof String) {
                                        boolean parsedFlag;
                                        if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                            parsedFlag = true;
                                        } else {
                                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                            parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                        }
                                        converted = parsedFlag;
                                    } else {
                                        converted = null;
                                    }
                                } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                                    converted = null;
                                }
                                slotJson = (String) (converted == null ? "" : converted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // As with the visible order, the converted text serves this call only
                            // and the map entry is not replaced.
                            slotCached = slotJson;
                        }
                    } else {
                        Config config = CacheStore.queryConfig(slotCacheKey);
                        String configValue;
                        if (config != null) {
                            configValue = config.getValue();
                        } else {
                            configValue = null;
                        }
                        if (configValue != null) {
                            slotJson = configValue;
                        }
                        ConcurrentHashMap map = CacheStore.getConfigMap();
                        c.t(new byte[]{}, new byte[]{});
                        // Caching the loaded legacy value, even when it is empty, means later
                        // reads of this key do not query the store again.
                        map.put(slotCacheKey, slotJson);
                        slotCached = slotJson;
                    }
                    // Every path above leaves a String in slotCached, so this cast holds.
                    String slotOrderJson = (String) slotCached;
                    Object legacyResult;
                    // The whole decode and mapping runs inside one try. Any throwable becomes a
                    // failure value, which is treated further down like having no legacy data.
                    try {
                        // Blank legacy text yields null, which later selects the default visible
                        // order.
                        if (!StringUtils.isBlank(slotOrderJson)) {
                            // Gson decodes the legacy JSON as a list of integers. The JSON literal
                            // null decodes to null and takes the no-data path.
                            Iterable legacySlots = (List) gson.fromJson(slotOrderJson, intListType);
                            if (legacySlots != null) {
                                ArrayList validSlots = new ArrayList<>();
                                for (Object element : legacySlots) {
                                    Object item;
                                    Object kept = item = element;
                                    // Each element is read through Number. A null element throws
                                    // here, and the outer catch turns that into a failure and so
                                    // into the default order.
                                    int slotNumber = ((Number) item).intValue();
                                    // Only legacy positions 1 to 9 are kept, and duplicates are
                                    // kept too; for [2, 12, 2] this keeps [2, 2].
                                    if (1 <= slotNumber && slotNumber < 10) {
                                        validSlots.add(kept);
                                    }
                                }
                                // The long-press flag, default false, is read next because it
                                // decides which grid layout the legacy positions index into.
                                Lazy longPressLazy = CacheConstants.gsonLazy;
                                String longPressKey = KEY_USE_LONG_PRESS;
                                Boolean useLongPress = Boolean.FALSE;
                                String longPressCacheKey = StringUtils.trim(longPressKey).toString();
                                Object longPressCached = CacheStore.getConfigMap().get(longPressCacheKey);
                                // A cached Boolean is used directly. Anything else is converted
                                // from its text with Boolean as the target, and false is kept when
                                // the conversion yields null.
                                if (longPressCached != null) {
                                    if (!(longPressCached instanceof Boolean)) {
                                        String text = longPressCached.toString();
                                        Object converted = text;
                                        try {
                                            KClass targetType = TypeRefs.of(Boolean.class);
                                            if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                                                if (longPressCached instanceof Number) {
                                                    converted = ((Number) longPressCached).intValue();
                                                } else if (longPressCached instanceof Boolean) {
                                                    converted = ((Boolean) longPressCached).booleanValue() ? 1 : 0;
                                                } else {
                                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                                    if (parsedDouble != null) {
                                                        converted = (int) parsedDouble.doubleValue();
                                                    } else {
                                                        converted = IntParser.toIntOrNull(text);
                                                    }
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                                                if (longPressCached instanceof Number) {
                                                    converted = ((Number) longPressCached).longValue();
                                                } else if (longPressCached instanceof Boolean) {
                                                    converted = ((Boolean) longPressCached).booleanValue() ? 1L : zeroLong;
                                                } else {
                                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                                    if (parsedDouble != null) {
                                                        converted = (long) parsedDouble.doubleValue();
                                                    } else {
                                                        converted = IntParser.toLongOrNull(text);
                                                    }
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                                                if (longPressCached instanceof Number) {
                                                    converted = ((Number) longPressCached).doubleValue();
                                                } else if (longPressCached instanceof Boolean) {
                                                    converted = ((Boolean) longPressCached).booleanValue() ? 1.0 : zeroDouble;
                                                } else {
                                                    converted = NumberParser.toDoubleOrNull(text);
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                                                if (longPressCached instanceof Number) {
                                                    converted = ((Number) longPressCached).floatValue();
                                                } else if (longPressCached instanceof Boolean) {
                                                    converted = ((Boolean) longPressCached).booleanValue() ? 1.0F : 0.0F;
                                                } else {
                                                    converted = NumberParser.toFloatOrNull(text);
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                                                if (longPressCached instanceof Boolean) {
                                                    converted = (Boolean) longPressCached;
                                                } else if (longPressCached instanceof Number) {
                                                    converted = ((Number) longPressCached).intValue() != 0;
                                                } else if (longPressCached instanceof String) {
                                                    boolean parsedFlag;
                                                    if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                                        parsedFlag = true;
                                                    } else {
                                                        Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                                        parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                                    }
                                                    converted = parsedFlag;
                                                } else {
                                                    converted = null;
                                                }
                                            } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                                                converted = null;
                                            }
                                            // If the conversion yields a value of another type,
                                            // the cast throws, the catch prints it, and
                                            // useLongPress keeps false.
                                            useLongPress = (Boolean) (converted == null ? useLongPress : converted);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The converted flag is used for this call but is not
                                        // written back to the map.
                                        longPressCached = useLongPress;
                                    }
                                } else {
                                    // Store path: the record's text is converted the same way but
                                    // without the instanceof checks, because config.getValue()
                                    // supplies a String here.
                                    Config config = CacheStore.queryConfig(longPressCacheKey);
                                    String configValue;
                                    if (config != null) {
                                        configValue = config.getValue();
                                    } else {
                                        configValue = null;
                                    }
                                    if (configValue != null) {
                                        String text = configValue.toString();
                                        Object converted = text;
                                        try {
                                            KClass targetType = TypeRefs.of(Boolean.class);
                                            if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                                                Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                                if (parsedDouble != null) {
                                                    converted = (int) parsedDouble.doubleValue();
                                                } else {
                                                    converted = IntParser.toIntOrNull(text);
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                                                Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                                if (parsedDouble != null) {
                                                    converted = (long) parsedDouble.doubleValue();
                                                } else {
                                                    converted = IntParser.toLongOrNull(text);
                                                }
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                                                converted = NumberParser.toDoubleOrNull(text);
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                                                converted = NumberParser.toFloatOrNull(text);
                                            } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                                                boolean parsedFlag;
                                                if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                                    parsedFlag = true;
                                                } else {
                                                    Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                                    parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                                }
                                                converted = parsedFlag;
                                            } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                                                converted = null;
                                            }
                                            useLongPress = (Boolean) (converted == null ? useLongPress : converted);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ConcurrentHashMap map = CacheStore.getConfigMap();
                                    c.t(new byte[]{}, new byte[]{});
                                    // Unlike the string reads above, the value cached here is the
                                    // converted Boolean rather than the raw text, so later reads
                                    // find a Boolean and skip conversion.
                                    map.put(longPressCacheKey, useLongPress);
                                    longPressCached = useLongPress;
                                }
                                // Unboxing for the call below; every path above leaves a Boolean
                                // in longPressCached.
                                boolean useLongPressValue = (Boolean) longPressCached;
                                // The grid layout is requested with the negated long-press flag
                                // and true as the second argument. A null result means no layout
                                // is available, and the migration falls back to the default order.
                                List<JsonGrid> grids = DouYinApi.INSTANCE.parseTouchGrid(!useLongPressValue, true);
                                if (grids != null) {
                                    // gridIndexes is filled in place and is also the result,
                                    // unless it ends up empty.
                                    ArrayList gridIndexes = new ArrayList<>();
                                    legacyResult = gridIndexes;
                                    for (Number number : (ArrayList<Number>) validSlots) {
                                        // Legacy positions are 1-based, so position n reads list
                                        // entry n - 1. getOrNull gives null past the end of the
                                        // list, and such a position maps to index 0, which the
                                        // range check then rejects.
                                        JsonGrid grid = (JsonGrid) CollectionUtils.getOrNull(number.intValue() - 1, grids);
                                        int index;
                                        if (grid != null) {
                                            index = grid.getIndex();
                                        } else {
                                            index = 0;
                                        }
                                        // Only grid indexes 1 to 16 are kept, each once, in the
                                        // order the legacy positions list them. For example, valid
                                        // positions [2, 2, 5], where entries 1 and 4 have indexes
                                        // 7 and 3, give [7, 3]; the repeated 2 is skipped.
                                        if (1 <= index && index < 17 && !gridIndexes.contains(index)) {
                                            gridIndexes.add(Integer.valueOf(index));
                                        }
                                    }
                                    // An empty mapping counts as no legacy data, so the default
                                    // order is stored instead of an empty list.
                                    if (gridIndexes.isEmpty()) {
                                        legacyResult = null;
                                    }
                                } else {
                                    legacyResult = null;
                                }
                            } else {
                                legacyResult = null;
                            }
                        } else {
                            legacyResult = null;
                        }
                    } catch (Throwable e) {
                        // Any throwable from decoding, unboxing or the grid call is wrapped as a
                        // failure value instead of being propagated.
                        legacyResult = ErrorLogger.createFailure(e);
                    }
                    // A failure value becomes null through the shared absent value and joins the
                    // no-data cases.
                    List migrated = (List) (!ResultUtils.isFailure(legacyResult) ? legacyResult : absent);
                    // When no legacy data is usable, the default order 1 to 5 is used, so the
                    // visible order is never left blank after this point.
                    List visibleOrder = migrated == null ? INSTANCE.defaultVisibleOrder() : migrated;
                    Lazy saveLazy = CacheConstants.gsonLazy;
                    String targetKey = KEY_VISIBLE_ORDER;
                    // The order is written as JSON under the visible-order key.
                    CacheStore.putConfig(gson.toJson(visibleOrder), targetKey);
                    // The flag is set after the write, so a second caller waiting on the lock
                    // returns without migrating again.
                    legacyMigrationAttempted = true;
                }
                return;
            }
        }
    }

    // Builds the toolbar slots from the visible action order when no slots are stored yet.
    private final void migrateToolbarSlotsIfNeeded() {
        // Unlike the legacy migration, this one has no done flag. Each call takes the lock and
        // reads the slot key, and it writes only while the stored slots are blank.
        boolean off = false;
        // This uses the same singleton lock as the legacy migration, so the blank check and the
        // write below cannot interleave with another caller doing the same.
        synchronized (this) {
            Lazy lazy = CacheConstants.gsonLazy;
            String slotsKey = KEY_TOOLBAR_SLOTS;
            String slotsJson = "";
            String slotsCacheKey = StringUtils.trim(slotsKey).toString();
            // Read with the same cache-then-store pattern as elsewhere; a cached non-String is
            // turned into its text.
            Object slotsCached = CacheStore.getConfigMap().get(slotsCacheKey);
            double zeroDouble = 0.0;
            long zeroLong = 0L;
            Object absent = null;
            if (slotsCached != null) {
                if (!(slotsCached instanceof String)) {
                    String text = slotsCached.toString();
                    Object converted = text;
                    try {
                        KClass targetType = TypeRefs.of(String.class);
                        if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                            if (slotsCached instanceof Number) {
                                converted = ((Number) slotsCached).intValue();
                            } else if (slotsCached instanceof Boolean) {
                                converted = ((Boolean) slotsCached).booleanValue() ? 1 : 0;
                            } else {
                                Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                if (parsedDouble != null) {
                                    converted = (int) parsedDouble.doubleValue();
                                } else {
                                    converted = IntParser.toIntOrNull(text);
                                }
                            }
                        } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                            if (slotsCached instanceof Number) {
                                converted = ((Number) slotsCached).longValue();
                            } else if (slotsCached instanceof Boolean) {
                                converted = ((Boolean) slotsCached).booleanValue() ? 1L : 0L;
                            } else {
                                Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                if (parsedDouble != null) {
                                    converted = (long) parsedDouble.doubleValue();
                                } else {
                                    converted = IntParser.toLongOrNull(text);
                                }
                            }
                        } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                            if (slotsCached instanceof Number) {
                                converted = ((Number) slotsCached).doubleValue();
                            } else if (slotsCached instanceof Boolean) {
                                converted = ((Boolean) slotsCached).booleanValue() ? 1.0 : 0.0;
                            } else {
                                converted = NumberParser.toDoubleOrNull(text);
                            }
                        } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                            if (slotsCached instanceof Number) {
                                converted = ((Number) slotsCached).floatValue();
                            } else if (slotsCached instanceof Boolean) {
                                converted = ((Boolean) slotsCached).booleanValue() ? 1.0F : 0.0F;
                            } else {
                                converted = NumberParser.toFloatOrNull(text);
                            }
                        } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                            if (slotsCached instanceof Boolean) {
                                converted = (Boolean) slotsCached;
                            } else if (slotsCached instanceof Number) {
                                converted = ((Number) slotsCached).intValue() != 0;
                            } else if (slotsCached instanceof String) {
                                boolean parsedFlag;
                                if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                    parsedFlag = true;
                                } else {
                                    Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                    parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                }
                                converted = parsedFlag;
                            } else {
                                converted = null;
                            }
                        } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                            converted = null;
                        }
                        slotsJson = (String) (converted == null ? "" : converted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The text form is used for this call only; the map entry keeps its original
                    // object.
                    slotsCached = slotsJson;
                }
            } else {
                Config config = CacheStore.queryConfig(slotsCacheKey);
                String configValue;
                if (config != null) {
                    configValue = config.getValue();
                } else {
                    configValue = null;
                }
                if (configValue != null) {
                    slotsJson = configValue;
                }
                ConcurrentHashMap map = CacheStore.getConfigMap();
                c.t(new byte[]{}, new byte[]{});
                // The stored value, or empty when no record exists, is cached under the trimmed
                // key.
                map.put(slotsCacheKey, slotsJson);
                slotsCached = slotsJson;
            }
            // Non-blank slots, including the text of an empty JSON list, mean the slots exist, and
            // nothing is rebuilt.
            if (StringUtils.isBlank((String) slotsCached)) {
                Lazy visibleLazy = CacheConstants.gsonLazy;
                String visibleKey = KEY_VISIBLE_ORDER;
                String visibleJson = "";
                // Slots are missing, so the visible order that the legacy migration writes is read
                // as their source.
                String visibleCacheKey = StringUtils.trim(visibleKey).toString();
                Object visibleCached = CacheStore.getConfigMap().get(visibleCacheKey);
                if (visibleCached != null) {
                    if (!(visibleCached instanceof String)) {
                        String text = visibleCached.toString();
                        Object converted = text;
                        try {
                            KClass targetType = TypeRefs.of(String.class);
                            if (Checks.areEqual(targetType, TypeRefs.of(int.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).intValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1 : 0;
                                } else {
                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                    if (parsedDouble != null) {
                                        converted = (int) parsedDouble.doubleValue();
                                    } else {
                                        converted = IntParser.toIntOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(long.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).longValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1L : zeroLong;
                                } else {
                                    Double parsedDouble = NumberParser.toDoubleOrNull(text);
                                    if (parsedDouble != null) {
                                        converted = (long) parsedDouble.doubleValue();
                                    } else {
                                        converted = IntParser.toLongOrNull(text);
                                    }
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(double.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).doubleValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1.0 : zeroDouble;
                                } else {
                                    converted = NumberParser.toDoubleOrNull(text);
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(float.class))) {
                                if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).floatValue();
                                } else if (visibleCached instanceof Boolean) {
                                    converted = ((Boolean) visibleCached).booleanValue() ? 1.0F : 0.0F;
                                } else {
                                    converted = NumberParser.toFloatOrNull(text);
                                }
                            } else if (Checks.areEqual(targetType, TypeRefs.of(boolean.class))) {
                                if (visibleCached instanceof Boolean) {
                                    converted = (Boolean) visibleCached;
                                } else if (visibleCached instanceof Number) {
                                    converted = ((Number) visibleCached).intValue() != 0 ? true : off;
                                } else if (visibleCached instanceof String) {
                                    boolean parsedFlag;
                                    if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                        parsedFlag = true;
                                    } else {
                                        Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                        parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                                    }
                                    converted = parsedFlag;
                                } else {
                                    converted = null;
                                }
                            } else if (!Checks.areEqual(targetType, TypeRefs.of(String.class))) {
                                converted = null;
                            }
                            visibleJson = (String) (converted == null ? "" : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        visibleCached = visibleJson;
                    }
                } else {
                    Config config = CacheStore.queryConfig(visibleCacheKey);
                    String configValue;
                    if (config != null) {
                        configValue = config.getValue();
                    } else {
                        configValue = null;
                    }
                    if (configValue != null) {
                        visibleJson = configValue;
                    }
                    ConcurrentHashMap map = CacheStore.getConfigMap();
                    c.t(new byte[]{}, new byte[]{});
                    // Caching the loaded order means later reads of the visible-order key skip the
                    // store.
                    map.put(visibleCacheKey, visibleJson);
                    visibleCached = visibleJson;
                }
                String visibleOrderJson = (String) visibleCached;
                List slots;
                // With no visible order either, the default slot list is what gets stored.
                if (StringUtils.isBlank(visibleOrderJson)) {
                    slots = INSTANCE.defaultToolbarSlots();
                } else {
                    Object parsed;
                    try {
                        // The order is decoded as a list of integers; a throw becomes a failure
                        // value.
                        parsed = (List) gson.fromJson(visibleOrderJson, intListType);
                    } catch (Throwable e) {
                        parsed = ErrorLogger.createFailure(e);
                    }
                    Iterable parsedOrder = (List) (!ResultUtils.isFailure(parsed) ? parsed : absent);
                    // A failure or a JSON null decodes to an empty order. That still ends with the
                    // toggle slot appended below, so the stored slots are never empty.
                    Iterable order = parsedOrder == null ? EmptyList.INSTANCE : parsedOrder;
                    ArrayList validOrder = new ArrayList<>();
                    for (Object element : order) {
                        Object item;
                        Object kept = item = element;
                        int actionIndex = ((Number) item).intValue();
                        // Action indexes 1 to 20 are kept; others, including 0 and negative
                        // numbers, are dropped.
                        if (1 <= actionIndex && actionIndex < 21) {
                            validOrder.add(kept);
                        }
                    }
                    // Duplicates are removed, keeping first occurrences. For example, [3, 0, 3,
                    // 21, 5] filters to [3, 3, 5] and then becomes [3, 5].
                    List distinctOrder = CollectionUtils.distinct(validOrder);
                    List actionSlots;
                    if (distinctOrder.isEmpty()) {
                        // An empty order gives an empty action list, and the builder then receives
                        // only the toggle slot.
                        actionSlots = ArrayUtils2.listOf(new String[]{});
                    } else {
                        // Each index becomes one action slot string, in order; the list is
                        // presized to the order's size.
                        ArrayList mapped = new ArrayList<>(CollectionUtils.sizeOrDefault(distinctOrder));
                        Iterator iterator = distinctOrder.iterator();
                        while (iterator.hasNext()) {
                            mapped.add("" + ((Number) iterator.next()).intValue());
                        }
                        actionSlots = mapped;
                    }
                    // Capacity 10 is only an initial size; the list grows if more than nine
                    // actions plus the toggle slot are added.
                    ArrayList builder = new ArrayList(10);
                    builder.addAll(actionSlots);
                    // The toggle slot is appended only when it is not already present.
                    found: {
                        missing: {
                            // An empty builder cannot contain the toggle slot, so control falls
                            // straight through to the append.
                            if (!builder.isEmpty()) {
                                Iterator iterator = builder.iterator();
                                Iterator builderIterator;
                                // The loop stops in one of two ways. Finding the toggle slot
                                // breaks out past the append; running out of entries breaks to the
                                // append.
                                do {
                                    builderIterator = (Iterator) iterator;
                                    if (!builderIterator.hasNext()) {
                                        break missing;
                                    }
                                } while (!Checks.areEqual((String) builderIterator.next(),
                                        c.t(new byte[]{}, new byte[]{})));
                                break found;
                            }
                        }
                        // Reached only through the missing block, so the toggle slot ends up last
                        // and appears at most once.
                        builder.add(c.t(new byte[]{}, new byte[]{}));
                    }
                    // The builder becomes the final list that is saved.
                    slots = CollectionUtils.build(builder);
                }
                Lazy saveLazy = CacheConstants.gsonLazy;
                String targetKey = KEY_TOOLBAR_SLOTS;
                // The rebuilt slots are stored as JSON under the slot key, so the next call finds
                // non-blank slots and does nothing.
                CacheStore.putConfig(gson.toJson(slots), targetKey);
                return;
            }
        }
    }

    /**
     * Returns the color's red, green and blue with its alpha replaced by the given percentage
     * mapped to 0..255; the color's own alpha is discarded. The percent is clamped to 0..100, then
     * scaled and truncated: 50 gives 50 / 100 * 255 = 127.5, which the cast makes 127; 150 clamps
     * to 100 and gives 255; -5 gives 0.
     */
    public final int applyAlphaToColor(int color, int alphaPercent) {
        // The outer clamp to 0..255 keeps the alpha argument inside the range argb takes, whatever
        // the float scaling produces.
        return Color.argb(ErrorLogger.clampInt((int) (ErrorLogger.clampInt(alphaPercent, 0, 100) / 100.0F * 255), 0, 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Maps action indexes 1 to 20 to fixed titles. Any other index, including 0 and negative
     * numbers, gets a title built from the index itself.
     */
    public final String defaultTitleForIndex(int index) {
        switch (index) {
            case 1:
                return c.t(new byte[]{}, new byte[]{});
            case 2:
                return c.t(new byte[]{}, new byte[]{});
            case 3:
                return c.t(new byte[]{}, new byte[]{});
            case 4:
                return c.t(new byte[]{}, new byte[]{});
            case 5:
                return c.t(new byte[]{}, new byte[]{});
            case 6:
                return c.t(new byte[]{}, new byte[]{});
            case 7:
                return c.t(new byte[]{}, new byte[]{});
            case 8:
                return c.t(new byte[]{}, new byte[]{});
            case 9:
                return c.t(new byte[]{}, new byte[]{});
            case 10:
                return c.t(new byte[]{}, new byte[]{});
            case 11:
                return c.t(new byte[]{}, new byte[]{});
            case 12:
                return c.t(new byte[]{}, new byte[]{});
            case 13:
                return c.t(new byte[]{}, new byte[]{});
            case 14:
                return c.t(new byte[]{}, new byte[]{});
            case 15:
                return c.t(new byte[]{}, new byte[]{});
            case 16:
                return c.t(new byte[]{}, new byte[]{});
            case 17:
                return c.t(new byte[]{}, new byte[]{});
            case 18:
                return c.t(new byte[]{}, new byte[]{});
            case 19:
                return c.t(new byte[]{}, new byte[]{});
            case 20:
                return c.t(new byte[]{}, new byte[]{});
            default:
                // Fallback for indexes outside 1..20, such as an out-of-range number that
                // displayTitleForSlot parsed from a slot.
                return FragmentEffects.of("", index);
        }
    }

    /**
     * The default used when slots are missing, blank, undecodable or empty after normalizing: an
     * empty action list joined with a list holding one toggle slot.
     */
    public final List<String> defaultToolbarSlots() {
        return CollectionUtils.plus(ArrayUtils2.listOf(new String[]{}), CollectionUtils.listOf(c.t(new byte[]{}, new byte[]{})));
    }

    public final List<Integer> defaultVisibleOrder() {
        // The default visible order, used by the legacy migration when no legacy data can be
        // mapped: actions 1 through 5 in order.
        return ArrayUtils2.listOf(new Integer[]{1, 2, 3, 4, 5});
    }

    /**
     * Gives the title shown for a slot string. Action slots use their index title, toggle slots
     * use the toggle title, and anything else is shown as the raw slot.
     */
    public final String displayTitleForSlot(String slot) {
        if (StringUtils.startsWith(slot, c.t(new byte[]{}, new byte[]{}), false)) {
            // The action prefix is removed and the rest parsed as an integer. Text that does not
            // parse keeps the slot itself as its title, while a number outside 1..20 still reaches
            // defaultTitleForIndex and its fallback.
            Integer actionIndex = IntParser.toIntOrNull(StringUtils.removePrefix(slot, c.t(new byte[]{}, new byte[]{})));
            return actionIndex == null ? slot : defaultTitleForIndex(actionIndex.intValue());
        }
        // A slot with the toggle prefix is titled from its key; a slot with neither prefix is
        // returned unchanged.
        return !StringUtils.startsWith(slot, c.t(new byte[]{}, new byte[]{}), false) ? slot : titleForToggleKey(StringUtils.removePrefix(slot, c.t(new byte[]{}, new byte[]{})));
    }

    /**
     * Reverses a toggle's stored boolean and returns the new value. When the key is not in the
     * allowlist, it returns null without reading or writing anything.
     */
    public final Boolean flipToggleKey(String key) {
        boolean off = false;
        if (!TOGGLE_ALLOWLIST.contains(key)) {
            return null;
        }
        Lazy lazy = CacheConstants.gsonLazy;
        // The current value defaults to false, so the first flip of a toggle that was never stored
        // writes true.
        Boolean current = Boolean.FALSE;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        // A cached Boolean is flipped as is; any other cached type is first converted from its
        // text.
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    Object converted;
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // A cached number counts as on when its int value is not zero, so 2
                            // flips to false, while 0.3 truncates to 0 and flips to true.
                            converted = ((Number) cached).intValue() != 0 ? true : off;
                        } else if (cached instanceof String) {
                            boolean parsedFlag;
                            // Here the constant is compared with the text itself. A match means
                            // on; anything else goes through the strict parser and then
                            // Boolean.parseBoolean.
                            if (Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
                                parsedFlag = true;
                            } else {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = parsedFlag;
                        } else {
                            converted = null;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    } else {
                        converted = null;
                    }
                    // A null conversion keeps the false default. A conversion of the wrong type
                    // throws on the cast, is printed, and also keeps false.
                    current = (Boolean) (converted == null ? current : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The converted value serves only this flip and is not written back to the map.
                cached = current;
            }
        } else {
            // Cache miss: the stored record's text is converted to a Boolean, and that result, or
            // false, is cached before flipping.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                Object converted = text;
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        boolean parsedFlag;
                        if (Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                            parsedFlag = true;
                        } else {
                            Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                            parsedFlag = strict != null ? strict.booleanValue() : Boolean.parseBoolean(text);
                        }
                        converted = parsedFlag;
                    } else if (!targetType.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    current = (Boolean) (converted == null ? current : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The value before the flip is cached under the trimmed key, and then the flipped
            // value is stored.
            cache.put(cacheKey, current);
            cached = current;
        }
        // The negation of the current value; the unboxing holds because every path above leaves a
        // Boolean in cached.
        boolean flipped = !(Boolean) cached;
        Lazy saveLazy = CacheConstants.gsonLazy;
        // The new value is written under the key exactly as passed to this method.
        CacheStore.putConfig(flipped, key);
        return flipped;
    }

    /**
     * Reads the auto-collapse flag, which is false when nothing is stored or when the stored value
     * converts to null.
     */
    public final boolean getAutoCollapseAfterAction() {
        // flag starts true and is the value chosen for non-zero numbers and for text equal to the
        // compared constant; parsed text overwrites it.
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_AUTO_COLLAPSE_AFTER_ACTION;
        Boolean result = Boolean.FALSE;
        String cacheKey = StringUtils.trim(key).toString();
        // Looks up the shared config map under the trimmed key; a hit of type Boolean is returned
        // without conversion.
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        // zeroDouble and zeroLong supply the false side of the Boolean-to-number conversions in
        // the double and long branches.
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // A non-zero number reads as true: 5 gives true, while 0 and 0.9 (int
                            // value 0) give false.
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            // Text equal to the compared constant leaves flag true. Other text is
                            // parsed strictly first, and Boolean.parseBoolean decides only when
                            // the strict parse yields null.
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null conversion, for example from a cached object that is neither Boolean,
                    // Number nor String, leaves the false default.
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Used for this call only. The map keeps the unconverted object, so each read
                // repeats the conversion until a Boolean is stored.
                cached = result;
            }
        } else {
            // Cache miss: the persisted record is loaded; with no record or no value, the default
            // false is cached.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        // Store text follows the same rules as cached text: matching the constant
                        // means true, otherwise strict and then lenient parsing decide.
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The converted Boolean, or false, is cached, so later calls return it straight from
            // the map.
            cache.put(cacheKey, result);
            cached = result;
        }
        // Every path leaves a Boolean in cached, so this unboxing cast holds.
        return (Boolean) cached;
    }

    /**
     * Reads the button text size, default 11, and returns it clamped to 9..18.
     */
    public final float getButtonTextSizeSp() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_BUTTON_TEXT_SP;
        // The default used when the key is missing, cannot be parsed, or converts to null.
        Float result = 11.0F;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // Only an exact Float skips conversion; a cached Double or Integer goes through the
            // branches below.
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                        // For a float target, a cached Number is narrowed with floatValue, so a
                        // Double 14.5 becomes 14.5f and an Integer 20 becomes 20f.
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            // Other cached objects are parsed from their text; text that does not
                            // parse gives null and keeps the default 11.
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A conversion of another type, such as a Boolean from the boolean branch,
                    // fails this cast; the catch prints it and 11 stands.
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        // Store text is parsed as a float; text that does not parse keeps 11.
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The converted Float, or 11, is cached, so later reads return without parsing.
            cache.put(cacheKey, result);
            cached = result;
        }
        // The clamp is applied on every read, not when the value is cached. A stored 20 reads as
        // 18 and 6 reads as 9, the same range the setter enforces on write.
        return ErrorLogger.clampFloat(((Number) cached).floatValue(), 9.0F, 18.0F);
    }

    /**
     * Reads the collapsed flag, default false, with the same cache, store and conversion steps as
     * the other boolean getters.
     */
    public final boolean getCollapsed() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_COLLAPSED;
        Boolean result = Boolean.FALSE;
        String cacheKey = StringUtils.trim(key).toString();
        // A cached Boolean is returned as is, with no conversion.
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // Number rule: non-zero means collapsed, so 1 reads as true and 0 as
                            // false.
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null or failed conversion keeps false.
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // On a miss, the persisted record is loaded, converted and cached.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // Once cached, the store is queried again for this key only when the entry is missing
            // from the map.
            cache.put(cacheKey, result);
            cached = result;
        }
        return (Boolean) cached;
    }

    /**
     * Reads the collapsed pill size. A stored value of zero or less, including the default 0,
     * means the size follows the panel width, and the result is clamped to 32..88.
     */
    public final int getCollapsedPillSizeDp() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_COLLAPSED_PILL_DP;
        // The default 0 is a marker rather than a size: it sends the final step to
        // getPanelWidthDp.
        Integer result = 0;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // Only an Integer skips conversion. When the int branch matches, a cached Long 70 is
            // narrowed with intValue to 70.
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
                            // Non-numeric objects are converted through their text: text parsed as
                            // 72.9 is truncated by the cast to 72, and text that is not a number
                            // falls through to the integer parser and then to null.
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null conversion keeps 0, which the final step then replaces with the panel
                    // width.
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // Store path for a key that is not yet in the map.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The raw value, 0 or otherwise, is cached; the panel-width fallback and the clamp are
            // applied only on return.
            cache.put(cacheKey, result);
            cached = result;
        }
        int sizeDp = ((Number) cached).intValue();
        // Worked cases: stored 0 with a panel width of 60 returns 60, stored 20 returns 32, and
        // stored 100 returns 88. Because setCollapsedPillSizeDp clamps to 32..88, a value saved
        // through it is never zero or less and never takes the panel-width branch.
        return ErrorLogger.clampInt(sizeDp <= 0 ? getPanelWidthDp() : sizeDp, 32, 88);
    }

    /**
     * Reads the panel opacity as a percentage, default 90, clamped to 0..100 on return; this is
     * the percent form that applyAlphaToColor takes.
     */
    public final int getPanelAlphaPercent() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_PANEL_ALPHA;
        // The default 90 applies when nothing is stored or when the conversion yields null.
        Integer result = 90;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        // A cached Number is narrowed to int, so 75.6 becomes 75.
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A conversion of the wrong type fails this cast and leaves 90.
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        // Text parsed as 85.0 is truncated by the cast to 85; text the double
                        // parser rejects goes to the integer parser.
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The unclamped value is cached; clamping happens on each read.
            cache.put(cacheKey, result);
            cached = result;
        }
        // A stored 120 reads as 100, and -10 reads as 0.
        return ErrorLogger.clampInt(((Number) cached).intValue(), 0, 100);
    }

    /**
     * Reads the panel width in dp, default 60, clamped to 48..88 on return. getCollapsedPillSizeDp
     * calls it when no pill size is set.
     */
    public final int getPanelWidthDp() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_PANEL_WIDTH_DP;
        // The default 60 already lies inside the clamp range.
        Integer result = 60;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Integer)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        // Cached numbers of another boxed type are narrowed with intValue.
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
                            } else {
                                // Integer-parser fallback for text that the double parser rejects.
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : zeroLong;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A wrong-type or null conversion keeps 60.
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // On a miss, the stored text is parsed; text such as "abc" fails both parsers and
            // leaves 60.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Integer.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Integer) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // The cached value is the unclamped Integer.
            cache.put(cacheKey, result);
            cached = result;
        }
        // A stored 40 reads as 48 and 100 reads as 88, matching the range setPanelWidthDp enforces
        // on write.
        return ErrorLogger.clampInt(((Number) cached).intValue(), 48, 88);
    }

    /**
     * Reads the saved horizontal offset, default 0, with no clamp, so any stored float, negative
     * values included, is returned as is.
     */
    public final float getSavedTranslationX() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_TRANSLATION_X;
        Float result = 0.0F;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // Only a Float skips conversion; a cached Double or Integer is narrowed through
            // floatValue when the float branch matches.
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // If the conversion throws or yields null, the offset stays 0.
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        // Persisted text is parsed as a float; text that does not parse leaves 0.
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // Cached so the next read skips the store.
            cache.put(cacheKey, result);
            cached = result;
        }
        // No clamp is applied: the caller gets the offset exactly as stored, for example the value
        // saveTranslation wrote.
        return ((Number) cached).floatValue();
    }

    /**
     * The vertical counterpart of getSavedTranslationX: same key handling and conversion, default
     * 0, returned unclamped.
     */
    public final float getSavedTranslationY() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_TRANSLATION_Y;
        Float result = 0.0F;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            // Only a Float skips conversion.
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null or failed conversion leaves 0.
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // Miss: the value is loaded from the store.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Float.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Float) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // Caches the converted Float, or 0.
            cache.put(cacheKey, result);
            cached = result;
        }
        return ((Number) cached).floatValue();
    }

    /**
     * Reads the snap-to-edge flag, default false.
     */
    public final boolean getShouldSnapToEdge() {
        // off supplies the false side of the number rule below; flag supplies the true side of the
        // text rule.
        boolean off = false;
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_SHOULD_SNAP_TO_EDGE;
        Boolean result = Boolean.FALSE;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // Non-zero numbers read as true and zero reads as false, through the
                            // off variable.
                            converted = ((Number) cached).intValue() != 0 ? true : off;
                        } else if (cached instanceof String) {
                            // Text not equal to the constant is parsed; the constant itself keeps
                            // flag true.
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null or wrong-typed conversion keeps false.
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // Miss: the persisted record supplies the text, or else the default stands.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // Cached for later calls.
            cache.put(cacheKey, result);
            cached = result;
        }
        return (Boolean) cached;
    }

    /**
     * Reads the left-edge flag, which defaults to true, unlike the other boolean settings here.
     */
    public final boolean getSnapIsLeftEdge() {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_SNAP_IS_LEFT;
        // A missing key or a conversion that yields null reads as true. Unparsable text does not
        // reach this default, because Boolean.parseBoolean turns it into false.
        Boolean result = Boolean.TRUE;
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // A cached 0 reads as false, and any other number as true.
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // Only a null conversion (such as from a cached object that is not Boolean,
                    // Number or String) or a throw falls back to true.
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        // Store text that neither matches the constant nor parses strictly goes to
                        // Boolean.parseBoolean, which returns false for it, so "abc" reads as
                        // false rather than the default true.
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // Cached for later calls.
            cache.put(cacheKey, result);
            cached = result;
        }
        return (Boolean) cached;
    }

    /**
     * Returns the allowlist set itself rather than a copy.
     */
    public final Set<String> getTOGGLE_ALLOWLIST() {
        return TOGGLE_ALLOWLIST;
    }

    /**
     * Reads a toggle's stored boolean for any key, default false. Unlike flipToggleKey, it does
     * not check the allowlist.
     */
    public final boolean getToggleState(String key) {
        boolean flag = true;
        Lazy lazy = CacheConstants.gsonLazy;
        Boolean result = Boolean.FALSE;
        // The caller's key is trimmed before lookup, so keys that differ only in surrounding
        // whitespace share one cache entry.
        String cacheKey = StringUtils.trim(key).toString();
        Object cached = CacheConstants.configMap.get(cacheKey);
        double zeroDouble = 0.0;
        long zeroLong = 0L;
        Object converted = null;
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String text = cached.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            // Non-zero numbers read as on.
                            converted = ((Number) cached).intValue() == 0 ? false : flag;
                        } else if (cached instanceof String) {
                            if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    // A null conversion leaves the toggle off.
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = result;
            }
        } else {
            // Miss: the record for this key is loaded from the store.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                String text = configValue.toString();
                try {
                    KClass targetType = TypeRefs.of(Boolean.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (int) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toIntOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        Double parsedDouble = NumberParser.toDoubleOrNull(text);
                        if (parsedDouble != null) {
                            converted = (long) parsedDouble.doubleValue();
                        } else {
                            converted = IntParser.toLongOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        converted = NumberParser.toDoubleOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        converted = NumberParser.toFloatOrNull(text);
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(text, c.t(new byte[]{}, new byte[]{}))) {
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
                    result = (Boolean) (converted == null ? result : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap cache = CacheConstants.configMap;
            c.t(new byte[]{}, new byte[]{});
            // This caches into the same map that flipToggleKey reads, so both methods see one
            // cached value per key.
            cache.put(cacheKey, result);
            cached = result;
        }
        return (Boolean) cached;
    }

    /**
     * Returns the toolbar slots after making sure they exist. It runs both migrations, decodes the
     * stored JSON string list, normalizes each entry and drops invalid and repeated ones, and
     * returns the default slots when nothing valid remains.
     */
    public final List<String> getToolbarSlots() {
        boolean flag = true;
        // Order matters: the legacy migration must run first so that a visible order exists before
        // the slot migration builds slots from it.
        migrateFromLegacyIfNeeded();
        // This writes slots only when none are stored, so calling it on every read costs a lock
        // and a cache lookup.
        migrateToolbarSlotsIfNeeded();
        Lazy lazy = CacheConstants.gsonLazy;
        String cacheKey = StringUtils.trim(KEY_TOOLBAR_SLOTS).toString();
        ConcurrentHashMap cache = CacheConstants.configMap;
        Object cached = cache.get(cacheKey);
        Object absent = null;
        String slotsJson = "";
        if (cached != null) {
            // A cached non-String is turned into text before decoding.
            if (!(cached instanceof String)) {
                String text = cached.toString();
                Object converted = text;
                try {
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (int) parsedDouble.doubleValue();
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
                            Double parsedDouble = NumberParser.toDoubleOrNull(text);
                            if (parsedDouble != null) {
                                converted = (long) parsedDouble.doubleValue();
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
                            if (!Checks.areEqual(converted, c.t(new byte[]{}, new byte[]{}))) {
                                Boolean strict = StringUtils.toBooleanStrictOrNull(text);
                                if (strict != null) {
                                    flag = strict;
                                } else {
                                    flag = Boolean.parseBoolean(text);
                                }
                            }
                            converted = flag;
                        } else {
                            converted = null;
                        }
                    } else if (!targetType.equals(TypeRefs.of(String.class))) {
                        converted = null;
                    }
                    // A null conversion becomes the empty string, which leads to the default slots
                    // below.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception during conversion, the text is treated as empty and the
                    // default slots are returned.
                    cached = slotsJson;
                }
            }
        } else {
            // Miss: the stored slot JSON is loaded, or empty when absent, and cached under the
            // trimmed key.
            Config config = CacheStore.queryConfig(cacheKey);
            String configValue;
            if (config != null) {
                configValue = config.getValue();
            } else {
                configValue = null;
            }
            if (configValue != null) {
                slotsJson = configValue;
            }
            c.t(new byte[]{}, new byte[]{});
            cache.put(cacheKey, slotsJson);
            cached = slotsJson;
        }
        String json = (String) cached;
        // Blank text means no slots are stored; the default slot list is returned without being
        // written.
        if (StringUtils.isBlank(json)) {
            return defaultToolbarSlots();
        }
        Object parsed;
        try {
            // Decoded as a list of strings; a throw is caught and becomes a failure value.
            parsed = (List) gson.fromJson(json, stringListType);
        } catch (Throwable e) {
            parsed = ErrorLogger.createFailure(e);
        }
        // A failure value, like a JSON null, becomes null and leads to the default slots.
        List decoded = (List) (!(parsed instanceof Failure) ? parsed : absent);
        if (decoded == null) {
            return defaultToolbarSlots();
        }
        ArrayList normalized = new ArrayList<>();
        List result = normalized;
        // Tracks the normalized slots already added; the order of the result comes from
        // normalized, not from this set.
        Set seen = new LinkedHashSet<>();
        for (String slot : (List<String>) decoded) {
            String normalizedSlot = normalizeSlot(slot);
            // Invalid entries normalize to null and are skipped, as are repeats of a slot already
            // kept, so the first occurrence wins.
            if (normalizedSlot == null || seen.contains(normalizedSlot)) {
                continue;
            }
            seen.add(normalizedSlot);
            normalized.add(normalizedSlot);
        }
        // If every entry was invalid or repeated, the default is returned; stored "[]" also ends
        // here and gives the default.
        return normalized.isEmpty() ? defaultToolbarSlots() : result;
    }

    /**
     * Derives the action order from the current slots: action slots yield their index in slot
     * order, and toggle slots are skipped.
     */
    public final List<Integer> getVisibleActionOrder() {
        // getToolbarSlots runs the migrations and normalization, so the entries here have already
        // passed normalizeSlot.
        Iterable toolbarSlots = getToolbarSlots();
        ArrayList<Integer> order = new ArrayList<>();
        for (String slot : (Iterable<String>) toolbarSlots) {
            Integer actionIndex;
            if (StringUtils.startsWith(slot, c.t(new byte[]{}, new byte[]{}), false)) {
                // Parses the part after the action prefix; a parse failure gives null and the slot
                // is left out.
                actionIndex = IntParser.toIntOrNull(StringUtils.removePrefix(slot, c.t(new byte[]{}, new byte[]{})));
            } else {
                actionIndex = null;
            }
            if (actionIndex != null) {
                order.add(actionIndex);
            }
        }
        // The result can be empty when the slots hold only toggle slots, as the default slots do.
        return order;
    }

    /**
     * Brings one raw slot string to its stored form, or returns null to reject it. Action slots
     * need an index from 1 to 20, toggle slots need an allowlisted key, and anything else is
     * rejected.
     */
    public final String normalizeSlot(String raw) {
        // Surrounding whitespace is removed before the prefix tests.
        String trimmed = StringUtils.trim(raw).toString();
        if (StringUtils.startsWith(trimmed, c.t(new byte[]{}, new byte[]{}), false)) {
            Integer actionIndex = IntParser.toIntOrNull(StringUtils.removePrefix(trimmed, c.t(new byte[]{}, new byte[]{})));
            if (actionIndex != null) {
                int value = actionIndex;
                // The range is 1 to 20, as in the slot migration; 0, 21 and negative numbers are
                // rejected.
                if (1 <= value && value < 21) {
                    // The slot is rebuilt from the parsed value instead of returning the trimmed
                    // text.
                    return FragmentEffects.of("", value);
                }
            }
            // An action prefix with a missing, non-numeric or out-of-range index rejects the slot;
            // the toggle prefix is not tried.
            return null;
        }
        if (StringUtils.startsWith(trimmed, c.t(new byte[]{}, new byte[]{}), false)) {
            String toggleKey = StringUtils.removePrefix(trimmed, c.t(new byte[]{}, new byte[]{}));
            // A key outside the allowlist rejects the slot.
            if (!TOGGLE_ALLOWLIST.contains(toggleKey)) {
                return null;
            }
            // The slot is rebuilt from the key instead of returning the trimmed text.
            return "".concat(toggleKey);
        }
        // Neither prefix matched, so the slot is rejected.
        return null;
    }

    /**
     * Stores both offsets as given, without clamping, in two separate writes: x first, then y.
     */
    public final void saveTranslation(float x, float y) {
        Lazy lazy = CacheConstants.gsonLazy;
        String keyX = KEY_TRANSLATION_X;
        CacheStore.putConfig(x, keyX);
        String keyY = KEY_TRANSLATION_Y;
        CacheStore.putConfig(y, keyY);
    }

    /**
     * Stores the auto-collapse flag as given.
     */
    public final void setAutoCollapseAfterAction(boolean autoCollapse) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_AUTO_COLLAPSE_AFTER_ACTION;
        CacheStore.putConfig(autoCollapse, key);
    }

    /**
     * Clamps to 9..18 before storing, so a value of 24 stores 18 and 5 stores 9.
     */
    public final void setButtonTextSizeSp(float value) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_BUTTON_TEXT_SP;
        CacheStore.putConfig(ErrorLogger.clampFloat(value, 9.0F, 18.0F), key);
    }

    /**
     * Stores the collapsed flag as given.
     */
    public final void setCollapsed(boolean collapsed) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_COLLAPSED;
        CacheStore.putConfig(collapsed, key);
    }

    /**
     * Clamps to 32..88 before storing: 10 stores 32, and 0 also stores 32, so the getter's
     * panel-width fallback cannot be reached through this setter.
     */
    public final void setCollapsedPillSizeDp(int value) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_COLLAPSED_PILL_DP;
        CacheStore.putConfig(ErrorLogger.clampInt(value, 32, 88), key);
    }

    /**
     * Clamps to 0..100 before storing: 120 stores 100 and -3 stores 0.
     */
    public final void setPanelAlphaPercent(int percent) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_PANEL_ALPHA;
        CacheStore.putConfig(ErrorLogger.clampInt(percent, 0, 100), key);
    }

    /**
     * Clamps to 48..88 before storing: 40 stores 48 and 95 stores 88.
     */
    public final void setPanelWidthDp(int widthDp) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_PANEL_WIDTH_DP;
        CacheStore.putConfig(ErrorLogger.clampInt(widthDp, 48, 88), key);
    }

    /**
     * Stores the snap-to-edge flag as given.
     */
    public final void setShouldSnapToEdge(boolean snapToEdge) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_SHOULD_SNAP_TO_EDGE;
        CacheStore.putConfig(snapToEdge, key);
    }

    /**
     * Stores the left-edge flag as given.
     */
    public final void setSnapIsLeftEdge(boolean isLeftEdge) {
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_SNAP_IS_LEFT;
        CacheStore.putConfig(isLeftEdge, key);
    }

    /**
     * Normalizes and de-duplicates the given slots the same way getToolbarSlots does, then stores
     * them as JSON; invalid entries are dropped without notice.
     */
    public final void setToolbarSlots(List<String> slots) {
        ArrayList normalized = new ArrayList<>();
        Set seen = new LinkedHashSet<>();
        for (String slot : slots) {
            String normalizedSlot = normalizeSlot(slot);
            // Rejected slots and repeats of a slot already kept are skipped, so the first
            // occurrence keeps its position.
            if (normalizedSlot == null || seen.contains(normalizedSlot)) {
                continue;
            }
            seen.add(normalizedSlot);
            normalized.add(normalizedSlot);
        }
        Lazy lazy = CacheConstants.gsonLazy;
        String key = KEY_TOOLBAR_SLOTS;
        // An empty or all-invalid input stores "[]", with no fallback here. getToolbarSlots then
        // returns the default slots, and the slot migration leaves "[]" alone because it is not
        // blank.
        CacheStore.putConfig(gson.toJson(normalized), key);
    }

    /**
     * Replaces the whole slot list with one action slot per given index, in order. The new list
     * holds action slots only, so toggle slots stored before are not kept.
     */
    public final void setVisibleActionOrder(List<Integer> order) {
        // Presized to the order's size.
        ArrayList slots = new ArrayList<>(CollectionUtils.sizeOrDefault(order));
        Iterator iterator = order.iterator();
        while (iterator.hasNext()) {
            // Each index becomes an action slot string; setToolbarSlots then drops out-of-range
            // indexes and repeats.
            slots.add("" + ((Number) iterator.next()).intValue());
        }
        // Normalization and storage happen in setToolbarSlots; nothing is written to the
        // visible-order key.
        setToolbarSlots(slots);
    }

    /**
     * Gives one specific toggle key its fixed title; every other key is shown as the key itself.
     */
    public final String titleForToggleKey(String key) {
        return Checks.areEqual(key, c.t(new byte[]{}, new byte[]{})) ? c.t(new byte[]{}, new byte[]{}) : key;
    }
}
