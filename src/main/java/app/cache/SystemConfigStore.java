/*
 * Mirrors the ConfigSystem table in SystemConfigHolder.systemConfigMap, in the same way CacheStore
 * handles Config rows. Writes trim the key, update the map under the SystemConfigHolder class
 * lock, and then update or insert the row. Removal clears the map entry and deletes the row.
 * Database failures are printed and swallowed. No method here reads a value from the map;
 * querySystemConfig always asks the database.
 */
package app.cache;

import core.ResultUtils;
import runtime.Unit;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.ConfigSystemDao;
import cn.valsaria.tools.db.data.ConfigSystem;

import java.util.concurrent.ConcurrentHashMap;

import app.common.text.StringUtils;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

import query.QueryCondition;

public abstract class SystemConfigStore {
    /**
     * The map entry is removed before the database call, so it is gone even if the delete fails; a
     * missing row is not treated as an error.
     */
    public static void removeSystemConfig(String key) {
        String trimmedKey = StringUtils.trimText(key).toString();
        ConcurrentHashMap systemConfigMap = SystemConfigHolder.systemConfigMap;
        systemConfigMap.remove(trimmedKey);
        Object value;
        try {
            ConfigSystem config = SystemConfigStore.querySystemConfig(trimmedKey);
            if (config != null) {
                ErrorLogger.getDaoSession().getConfigSystemDao().delete(config);
                value = Unit.INSTANCE;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = ErrorLogger.toFailure(e);
        }
        Throwable error = ResultUtils.getError(value);
        if (error != null) {
            error.printStackTrace();
        }
    }
    /**
     * Returns the first row whose key equals the argument exactly, or null; the key is not trimmed
     * here.
     */
    public static ConfigSystem querySystemConfig(String key) {
        Object obj;
        QueryBuilder qb = ErrorLogger.getDaoSession().getConfigSystemDao().queryBuilder();
        Property keyProperty = ConfigSystemDao.Properties.Key;
        qb.where(new QueryCondition(keyProperty, key));
        qb.limit(1);
        obj = qb.unique();
        return (ConfigSystem) obj;
    }
    public static ConcurrentHashMap getSystemConfigMap() {
        return SystemConfigHolder.systemConfigMap;
    }
    /**
     * Null values are ignored after the key is trimmed. The lock keeps each map write paired with
     * its database write among concurrent callers.
     */
    public static void putSystemConfig(Object value, String key) {
        String trimmedKey = StringUtils.trimText(key).toString();
        if(value==null) return;
        synchronized (SystemConfigHolder.class) {
            ConcurrentHashMap concurrentHashMap = SystemConfigHolder.systemConfigMap;
            concurrentHashMap.put(trimmedKey,value);
            SystemConfigStore.saveSystemConfig(value,trimmedKey);
        }
    }
    /**
     * Saves the value's toString with its class name as the type; for example, a Long 1500 becomes
     * value "1500" with type java.lang.Long. The row is updated if the key exists and inserted
     * otherwise.
     */
    public static void saveSystemConfig(Object value, String key) {
        Object result;
        try {
            ConfigSystem config=SystemConfigStore.querySystemConfig(key);
            if(config!=null) {
                config.setValue(value.toString());
                config.setType(value.getClass().getName());
                ErrorLogger.getDaoSession().getConfigSystemDao().update(config);
                result=Unit.INSTANCE;
            } else {
                ConfigSystem newConfig=new ConfigSystem();
                newConfig.setKey(key);
                newConfig.setValue(value.toString());
                newConfig.setType(value.getClass().getName());
                result=ErrorLogger.getDaoSession().getConfigSystemDao().insert(newConfig);
            }
        } catch(Throwable e) {
            result=ErrorLogger.toFailure(e);
        }
        Throwable error=ResultUtils.getError(result);
        if(error!=null) error.printStackTrace();
    }

    // The same store as other parts of the app name it
    public static final ConcurrentHashMap configs = SystemConfigHolder.systemConfigMap;

    /**
     * Returns the live map, so changes made through it bypass the database.
     */
    public static ConcurrentHashMap configCache() {
        return SystemConfigHolder.systemConfigMap;
    }
    /**
     * These lookups query with the key untrimmed, while the put variants below all trim through
     * putSystemConfig.
     */
    public static ConfigSystem getConfig(String key) {
        return SystemConfigStore.querySystemConfig(key);
    }
    public static ConfigSystem findSystemConfig(String key) {
        return SystemConfigStore.querySystemConfig(key);
    }
    public static ConfigSystem find(String key) {
        return SystemConfigStore.querySystemConfig(key);
    }
    public static void put(Object value, String key) {
        SystemConfigStore.putSystemConfig(value, key);
    }
    public static void putLong(Object value, String key) {
        SystemConfigStore.putSystemConfig(value, key);
    }
    public static void putString(Object value, String key) {
        SystemConfigStore.putSystemConfig(value, key);
    }
    public static void save(Object value, String key) {
        SystemConfigStore.putSystemConfig(value, key);
    }
}
