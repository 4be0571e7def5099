/*
 * Turns the auto-reply data held by AutoReplyStore2 into one JSON backup and back. exportJson
 * gathers a small header, the global config, the tasks, the per-user configs and the stats; the
 * stats come from the CacheStore values map, with a stored Config row as the fallback on a miss.
 * importJson parses every section first, then, unless merging, calls clearAll before saving what
 * it read. Stats are exported but not restored.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import app.cache.CacheStore;
import app.cache.CacheStore;

import kotlin.Lazy;

import app.ui.theme.Logger;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import app.hook6.UiHelpers;

import cn.valsaria.tools.db.data.Config;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** @noinspection ALL*/
public final class AutoReplyStore {
    /**
     * Log tag passed first to Logger.log when importJson fails.
     */
    public static final String TAG = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    public static final AutoReplyStore INSTANCE = new AutoReplyStore();
    /**
     * One Gson shared by export and import; the stats text is parsed with
     * AutoReplyStatsManager.GSON instead.
     */
    public static final Gson GSON = new Gson();

    public static String exportJson() {
        // Insertion order is kept, so the JSON lists the header entries, config, tasks, user
        // configs and stats in put order.
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Export time as epoch millis; the next entry renders the current time again as text in
        // the default locale.
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new SimpleDateFormat(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), Locale.getDefault()).format(new Date()));

        // ── 全局配置 ──
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AutoReplyStore2.getConfig());

        // ── 任务列表 ──
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AutoReplyStore2.getTasks());

        // ── 用户配置列表 ──
        linkedHashMap.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AutoReplyStore2.getUserConfigs());

        // ── 统计：先查内存缓存，未命中时从数据库读取并写入缓存 ──
        String statsKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        Lazy lazyInstance = CacheStore.lazyInstance;
        // The cache key is STATS_KEY trimmed; it is separate from statsKey, which is only the name
        // of the stats entry in the exported map.
        String cacheKey = StringUtils.trim(AutoReplyStatsManager.STATS_KEY).toString();
        ConcurrentHashMap values = CacheStore.values;
        // There are three paths. A String hit is used as it is. A non-String hit is converted to
        // text. A miss loads from the stored Config and seeds the cache.
        Object cached = values.get(cacheKey);
        Object converted = null;
        Object fallback = "";
        if (cached != null) {
            if (!(cached instanceof String)) {
                String raw = cached.toString();
                try {
                    // The requested type is String, so the matching branch below is the String
                    // one, where converted becomes raw, the cached value's toString text.
                    KClass target = TypeRefs.classOf(String.class);
                    if (target.equals(TypeRefs.classOf(int.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).intValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                converted = (int) parsed.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(raw);
                            }
                        }
                    } else if (target.equals(TypeRefs.classOf(long.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).longValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double parsed = NumberParser.toDoubleOrNull(raw);
                            if (parsed != null) {
                                converted = (long) parsed.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(raw);
                            }
                        }
                    } else if (target.equals(TypeRefs.classOf(double.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).doubleValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(raw);
                        }
                    } else if (target.equals(TypeRefs.classOf(float.class))) {
                        if (cached instanceof Number) {
                            converted = ((Number) cached).floatValue();
                        } else if (cached instanceof Boolean) {
                            converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(raw);
                        }
                    } else if (target.equals(TypeRefs.classOf(boolean.class))) {
                        if (cached instanceof Boolean) {
                            converted = (Boolean) cached;
                        } else {
                            boolean truthy = true;
                            if (cached instanceof Number) {
                                converted = ((Number) cached).intValue() != 0;
                            } else if (cached instanceof String) {
                                if (!Checks.areEqual(raw, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    Boolean parsedFlag = StringUtils.parseBooleanOrNull(raw);
                                    truthy = parsedFlag != null ? parsedFlag.booleanValue() : Boolean.parseBoolean(raw);
                                }
                                converted = truthy;
                            }
                        }
                    } else if (target.equals(TypeRefs.classOf(String.class))) {
                        converted = raw;
                    }
                    // A null result becomes an empty string, which later yields a fresh
                    // AutoReplyStats.
                    cached = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any conversion failure falls back to the empty string, since fallback is
                    // only changed on the miss path.
                    cached = fallback;
                }
            }
        } else {
            // On a cache miss the value comes from the stored Config for the same key; with no row
            // or a null value, fallback stays empty.
            Config config = CacheStore.find(cacheKey);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                fallback = converted;
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The result is written back even when empty, so later exports take the hit path
            // instead of querying the store again.
            values.put(cacheKey, fallback);
            cached = fallback;
        }
        String statsJson = (String) cached;
        AutoReplyStats stats;
        // An empty value exports a fresh AutoReplyStats. JSON that fails to parse also exports a
        // fresh one, after the stack trace is printed, so export does not fail on bad stats.
        if (statsJson.length() == 0) {
            stats = new AutoReplyStats();
        } else {
            try {
                stats = AutoReplyStatsManager.GSON.fromJson(statsJson, AutoReplyStats.class);
            } catch (Exception e) {
                e.printStackTrace();
                stats = new AutoReplyStats();
            }
        }
        linkedHashMap.put(statsKey, stats);
        return GSON.toJson(linkedHashMap);
    }

    /**
     * Deletes each task returned by getTasks by its id, and each user config returned by
     * getUserConfigs by its user name. The global config is left as it is.
     */
    public static void clearAll() {
        Iterator it = AutoReplyStore2.getTasks().iterator();
        while (it.hasNext()) {
            AutoReplyStore2.deleteTask(((AutoReplyTask) it.next()).getId());
        }
        Iterator it2 = AutoReplyStore2.getUserConfigs().iterator();
        while (it2.hasNext()) {
            AutoReplyStore2.deleteUserConfig(((UserAutoReplyConfig) it2.next()).getUserName());
        }
        String tag = Logger.defaultTag;
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    }

    /**
     * Restores a backup in the layout exportJson writes. With merge false, tasks and user configs
     * are wiped first. Returns true once all saves run, and false if parsing or any save throws.
     */
    public static boolean importJson(String str, boolean merge) {
        Gson gson = GSON;
        try {
            // The top level is read as a string-keyed map. For empty input Gson returns null, so
            // the map.get below throws and the method returns false.
            Map map = (Map) gson.fromJson(str, new StringObjectMapType().getType());
            // everything is parsed before anything is cleared or saved
            Object obj = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // Nested values arrive as generic maps and lists, so each section is written back to
            // JSON and read again with its real type. A missing key leaves that section null, and
            // it is skipped.
            WxAutoReplyConfig config = obj != null ? gson.fromJson(gson.toJson(obj), WxAutoReplyConfig.class) : null;
            Object obj2 = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            List tasks = obj2 != null ? (List) gson.fromJson(gson.toJson(obj2), new AutoReplyTaskListType().getType()) : null;
            Object obj3 = map.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            List users = obj3 != null ? (List) gson.fromJson(gson.toJson(obj3), new UserAutoReplyConfigListType().getType()) : null;
            // Replace mode clears tasks and user configs but not the global config, which is only
            // replaced when the backup carries one. If a later save throws, the clear and the
            // earlier saves stay applied.
            if (!merge) {
                clearAll();
            }
            if (config != null) {
                AutoReplyStore2.saveConfig(config);
            }
            if (tasks != null) {
                Iterator it = tasks.iterator();
                while (it.hasNext()) {
                    AutoReplyStore2.saveTask((AutoReplyTask) it.next());
                }
            }
            if (users != null) {
                Iterator it2 = users.iterator();
                while (it2.hasNext()) {
                    AutoReplyStore2.saveUserConfig((UserAutoReplyConfig) it2.next());
                }
            }
            String tag = Logger.defaultTag;
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            return true;
        } catch (Exception e) {
            String tag = Logger.defaultTag;
            Object[] args = new Object[3];
            String message = UiHelpers.concatStrings("", e.getMessage());
            args[0] = TAG;
            args[1] = message;
            args[2] = e;
            Logger.log(args);
            return false;
        }
    }
}
