/*
 * Keeps two persistent stores behind in-memory caches. Key/value Config rows are mirrored in the
 * shared configMap. RecordLog rows are grouped by type, and each type has its own LruCache of up
 * to 500 entries. Reads check memory first and then fall back to the greenDAO session from
 * ErrorLogger; what they find, or a placeholder for a miss, goes into memory so the next read
 * skips the database. Config writes hold the CacheConstants class lock, so concurrent writers
 * cannot interleave the map step and the database step. getList reads a config value as a JSON
 * list of JsonInputKey objects, and the remaining fields and methods are aliases that delegate
 * here.
 */
package app.cache;

import kotlin.Lazy;
import core.ResultUtils;
import runtime.Unit;

import kotlin.collections.EmptyList;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.LruCache;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.ConfigDao;
import cn.valsaria.tools.data.dao.RecordLogDao;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.db.data.RecordLog;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

import query.QueryCondition;

public final class CacheStore {
    /**
     * Evicts the key from the type's LruCache before deleting, so the next read goes back to the
     * database. The delete matches both key and type, and any failure is printed and swallowed.
     */
    public static void removeRecord(String key, String type) {
        if (key == null) return;
        CacheStore.getLruCache(type).remove(key);
        try {
            QueryBuilder qb=CacheStore.getRecordLogDao().queryBuilder();
            Property property=RecordLogDao.Properties.Key;
            QueryCondition keyCondition=new QueryCondition(property,key);
            QueryCondition[] queryConditionArr=new QueryCondition[1];
            Property property2=RecordLogDao.Properties.Type;
            queryConditionArr[0]=new QueryCondition(property2,type);
            // where takes a first condition plus an array of further ones and combines them all
            // with AND.
            qb.where(keyCondition,queryConditionArr);
            // Deletes the rows directly in SQL without detaching RecordLog entities already loaded
            // into the DAO's identity scope.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * Drops the type's whole LruCache, so getLruCache builds an empty one on the next access, then
     * deletes every matching row in one transaction. Unlike removeRecord, database errors here are
     * not caught.
     */
    public static void removeAllRecordsOfType(String type) {
        CacheConstants.lruCaches.remove(type);
        QueryBuilder qb=CacheStore.getRecordLogDao().queryBuilder();
        Property property=RecordLogDao.Properties.Type;
        qb.where(new QueryCondition(property,type));
        Collection records=qb.list();
        // Skips deleteInTx when no row matches.
        if(records!=null && !records.isEmpty()) {
            CacheStore.getRecordLogDao().deleteInTx(records);
        }
    }
    public static void removeConfig(String key) {
        String trimmedKey=StringUtils.trimText(key).toString();
        // Memory is cleared first, so if the lookup or delete then throws, the exception reaches
        // the caller with the key already gone from configMap.
        CacheConstants.configMap.remove(trimmedKey);
        Config config=CacheStore.queryConfig(trimmedKey);
        if(config!=null) {
            Lazy lazy=CacheConstants.gsonLazy;
            ErrorLogger.getDaoSession().getConfigDao().delete(config);
        }
    }
    /**
     * Looks up the first Config row whose key equals the argument exactly, without trimming;
     * unique returns null when no row matches.
     */
    public static Config queryConfig(String key) {
        QueryBuilder qb=ErrorLogger.getDaoSession().getConfigDao().queryBuilder();
        Property keyProperty=ConfigDao.Properties.Key;
        qb.where(new QueryCondition(keyProperty,key));
        qb.limit(1);
        return (Config)qb.unique();
    }
    public static RecordLog queryRecord(String key, String type) {
        if (key == null) {
            return null;
        }
        LruCache lruCache = CacheStore.getLruCache(type);
        RecordLog cached = (RecordLog) lruCache.get(key);
        // A hit equal to nullRecord means the database was already asked and had no row. For
        // example, a second queryRecord for a missing key returns null here without running a
        // query.
        if (cached != null) {
            return !cached.equals(CacheConstants.nullRecord) ? cached : null;
        }
        QueryBuilder queryBuilder = CacheStore.getRecordLogDao().queryBuilder();
        Property property = RecordLogDao.Properties.Key;
        QueryCondition queryCondition = new QueryCondition(property, key);
        QueryCondition[] queryConditionArray = new QueryCondition[1];
        Property property2 = RecordLogDao.Properties.Type;
        queryConditionArray[0] = new QueryCondition(property2, type);
        queryBuilder.where(queryCondition, queryConditionArray);
        queryBuilder.limit(1);
        RecordLog recordLog = (RecordLog) queryBuilder.unique();
        // Missing records are cached as the placeholder so the database is not asked again
        lruCache.put(key, recordLog == null ? CacheConstants.nullRecord : recordLog);
        return recordLog;
    }
    /**
     * Always reads the database and bypasses the LruCache; a null type yields the shared empty
     * list instead of a query.
     */
    public static List<RecordLog> queryRecordsByType(String type) {
        if (type == null) {
            return (List) EmptyList.INSTANCE;
        }
        QueryBuilder qb = CacheStore.getRecordLogDao().queryBuilder();
        Property property = RecordLogDao.Properties.Type;
        qb.where(new QueryCondition(property, type));
        return qb.list();
    }
    /**
     * Double-checked creation: the unlocked get serves the common case, and the second get inside
     * the lock on the map stops two threads from each creating a cache and one overwriting the
     * other's entries.
     */
    public static LruCache getLruCache(String type) {
        ConcurrentHashMap caches = CacheConstants.lruCaches;
        LruCache cache = (LruCache) caches.get(type);
        if (cache == null) {
            synchronized (caches) {
                cache = (LruCache) caches.get(type);
                if (cache == null) {
                    // LruCache counts each entry as 1 unless sizeOf is overridden, so each type
                    // holds at most 500 records and evicts the least recently used ones.
                    cache = new LruCache<>(500);
                    caches.put(type, cache);
                }
            }
        }
        return cache;
    }

    public static RecordLogDao getRecordLogDao() {
        return ErrorLogger.getDaoSession().getRecordLogDao();
    }
    public static ConcurrentHashMap getConfigMap() {
        return CacheConstants.configMap;
    }

    public static List getList(String key) {
        boolean isTrue = true;
        String trimmedKey = StringUtils.trimText(key).toString();
        ConcurrentHashMap configMap = CacheConstants.configMap;
        // A cached value that is not a String is converted to its text form, while a String is
        // used as it is.
        Object value = configMap.get(trimmedKey);
        Object converted = null;
        // Fallback used when no Config row exists and when conversion throws.
        Object stored = "";
        if (value != null) {
            if (!(value instanceof String)) {
                String text = value.toString();
                try {
                    // The target type is String, so only the last branch applies
                    KClass targetType = TypeRefs.of(String.class);
                    if (targetType.equals(TypeRefs.of(int.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).intValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1 : 0;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (int) number.doubleValue();
                            } else {
                                converted = IntParser.toIntOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(long.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).longValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.toDoubleOrNull(text);
                            if (number != null) {
                                converted = (long) number.doubleValue();
                            } else {
                                converted = IntParser.toLongOrNull(text);
                            }
                        }
                    } else if (targetType.equals(TypeRefs.of(double.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).doubleValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0 : 0.0;
                        } else {
                            converted = NumberParser.toDoubleOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(float.class))) {
                        if (value instanceof Number) {
                            converted = ((Number) value).floatValue();
                        } else if (value instanceof Boolean) {
                            converted = ((Boolean) value).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            converted = NumberParser.toFloatOrNull(text);
                        }
                    } else if (targetType.equals(TypeRefs.of(boolean.class))) {
                        if (value instanceof Boolean) {
                            converted = (Boolean) value;
                        } else if (value instanceof Number) {
                            converted = ((Number) value).intValue() != 0;
                        } else if (value instanceof String) {
                            if (!Checks.areEqual(text,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean parsed = StringUtils.toBooleanOrNull(text);
                                isTrue = parsed != null ? parsed.booleanValue() : Boolean.parseBoolean(text);
                            }
                            converted = isTrue;
                        }
                    } else if (targetType.equals(TypeRefs.of(String.class))) {
                        converted = text;
                    }
                    value = (String) (converted == null ? "" : converted);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed conversion leaves the value empty, which makes getList return an
                    // empty list.
                    value = stored;
                }
            }
        } else {
            // Cache miss: reads the row once and caches its value, or "" if there is no row. Later
            // calls for the same key then skip the database; an unknown key yields an empty list
            // each time.
            Config config = CacheStore.queryConfig(trimmedKey);
            if (config != null) {
                converted = config.getValue();
            }
            if (converted != null) {
                stored = converted;
            }
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            configMap.put(trimmedKey, stored);
            value = stored;
        }
        String json = (String) value;
        // An empty value, from a missing row or a failed conversion, becomes a new empty list
        // without calling Gson.
        if (json.length() == 0) {
            return new ArrayList<>();
        }
        Object result;
        try {
            // The TypeToken subclass carries the generic element type, so Gson builds JsonInputKey
            // objects instead of maps.
            Type type = new JsonInputKeyListTypeToken().getType();
            result = (List) ((Gson) CacheConstants.gsonLazy.getValue()).fromJson(json, type);
        } catch (Throwable e) {
            result = ErrorLogger.toFailure(e);
        }
        // A parse error is printed and replaced by a new empty list.
        Throwable error = ResultUtils.getError(result);
        if (error != null) {
            error.printStackTrace();
            result = new ArrayList<>();
        }
        return (List) result;
    }
    /**
     * Checks the type's cache directly first, then falls back to queryRecord, which also caches
     * the row or the placeholder. Repeated checks for the same key therefore hit the database at
     * most once until the entry is evicted.
     */
    public static boolean hasRecord(String key, String type) {
        if (key == null) {
            return false;
        }
        RecordLog cached = (RecordLog) CacheStore.getLruCache(type).get(key);
        if (cached != null) {
            return !cached.equals(CacheConstants.nullRecord);
        }
        return CacheStore.queryRecord(key, type) != null;
    }
    /**
     * Does nothing for an empty or null key or a null type. It looks the record up through
     * queryRecord and updates value and text when found, or otherwise inserts a new row with all
     * four fields. It then caches the record, replacing any placeholder for the key.
     */
    public static void saveRecord(String key, String type, String value, String text) {
        if (!TextUtils.isEmpty(key) && type != null) {
            Object result;
            try {
                AbstractDao recordLogDao = CacheStore.getRecordLogDao();
                RecordLog recordLog = CacheStore.queryRecord(key, type);
                if (recordLog == null) {
                    recordLog = new RecordLog();
                    recordLog.setKey(key);
                    recordLog.setValue(value);
                    recordLog.setType(type);
                    recordLog.setText(text);
                    recordLogDao.insert(recordLog);
                } else {
                    recordLog.setValue(value);
                    recordLog.setText(text);
                    recordLogDao.update(recordLog);
                }
                // The previous entry returned by put is used only for the error check below.
                result = (RecordLog) CacheStore.getLruCache(type).put(key, recordLog);
            } catch (Throwable e) {
                result = ErrorLogger.toFailure(e);
            }

            Throwable error = ResultUtils.getError(result);
            if (error != null) {
                error.printStackTrace();
            }
        }
    }
    /**
     * Example: flags 5 gives 5 & 4 = 4, so the saved value is empty, while flags 2 keeps the
     * value. The text is always empty.
     */
    public static void saveRecordWithDefaults(String key, int flags, String type, String value) {
        // Bit 4 of flags marks the value as omitted, so it defaults to empty
        CacheStore.saveRecord(key, type, (flags & 4) != 0 ? "" : value, "");
    }
    /**
     * Trims the key, ignores null values, and under the CacheConstants class lock writes the map
     * before the database. If the database write fails, saveConfig prints the error and the map
     * keeps the new value.
     */
    public static void putConfig(Object value, String key) {
        String trimmedKey = StringUtils.trimText(key).toString();
        if (value == null) return;
        synchronized (CacheConstants.class) {
            Lazy lazy = CacheConstants.gsonLazy;
            CacheConstants.configMap.put(trimmedKey, value);
            CacheStore.saveConfig(value, trimmedKey);
        }
    }
    /**
     * Stores the value's toString text and records its class name as the type, updating the key's
     * row or inserting a new one. Example: 42L is saved as value "42" with type java.lang.Long.
     * The key is not trimmed here.
     */
    public static void saveConfig(Object value, String key) {
        Object result;
        try {
            Config config = CacheStore.queryConfig(key);
            if (config != null) {
                config.setValue(value.toString());
                config.setType(value.getClass().getName());
                ErrorLogger.getDaoSession().getConfigDao().update(config);
                result = Unit.INSTANCE;
            } else {
                Config newConfig = new Config();
                newConfig.setKey(key);
                newConfig.setValue(value.toString());
                newConfig.setType(value.getClass().getName());
                result = ErrorLogger.getDaoSession().getConfigDao().insert(newConfig);
            }
        } catch (Throwable e) {
            result = ErrorLogger.toFailure(e);
        }
        Throwable error = ResultUtils.getError(result);
        if (error != null) error.printStackTrace();
    }

    // The same store as other parts of the app name it
    public static final ConcurrentHashMap configMap = CacheConstants.configMap;
    public static final ConcurrentHashMap cache = CacheConstants.configMap;
    public static final ConcurrentHashMap memory = CacheConstants.configMap;
    public static final ConcurrentHashMap values = CacheConstants.configMap;
    /**
     * Three more names for the lazily built Gson in CacheConstants.gsonLazy.
     */
    public static final Lazy storage = CacheConstants.gsonLazy;
    public static final Lazy lazyInstance = CacheConstants.gsonLazy;
    public static final Lazy loader = CacheConstants.gsonLazy;

    /**
     * cache and getExt both return the live configMap, so changes made through them skip the
     * database.
     */
    public static ConcurrentHashMap cache() {
        return CacheConstants.configMap;
    }
    public static ConcurrentHashMap getExt() {
        return CacheConstants.configMap;
    }
    /**
     * getConfig, findConfig, find and get all query with the key exactly as given, with no
     * trimming.
     */
    public static Config getConfig(String key) {
        return CacheStore.queryConfig(key);
    }
    public static Config findConfig(String key) {
        return CacheStore.queryConfig(key);
    }
    public static Config find(String key) {
        return CacheStore.queryConfig(key);
    }
    public static Config get(String key) {
        return CacheStore.queryConfig(key);
    }
    /**
     * put, set, putValue and putString all go through putConfig, so each trims the key and ignores
     * null values; putString accepts any Object.
     */
    public static void put(Object value, String key) {
        CacheStore.putConfig(value, key);
    }
    public static void set(Object value, String key) {
        CacheStore.putConfig(value, key);
    }
    public static void putValue(Object value, String key) {
        CacheStore.putConfig(value, key);
    }
    public static void putString(Object value, String key) {
        CacheStore.putConfig(value, key);
    }
    /**
     * Delegates to hasRecord, including its cache lookup.
     */
    public static boolean isListed(String key, String type) {
        return CacheStore.hasRecord(key, type);
    }
    public static List<RecordLog> query(String type) {
        return CacheStore.queryRecordsByType(type);
    }
    /**
     * save, addRecord and delete forward their arguments unchanged to saveRecord,
     * saveRecordWithDefaults and removeRecord.
     */
    public static void save(String key, String type, String value, String text) {
        CacheStore.saveRecord(key, type, value, text);
    }
    public static void addRecord(String key, int flags, String type, String value) {
        CacheStore.saveRecordWithDefaults(key, flags, type, value);
    }
    public static void delete(String key, String type) {
        CacheStore.removeRecord(key, type);
    }
}
