package app.cache;

import kotlin.Lazy;

import app.ui.theme.AppUtils;

import cn.valsaria.tools.db.data.RecordLog;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActionSupplier;

public abstract class CacheConstants {
    public static final Lazy gsonLazy = AppUtils.lazy(new ActionSupplier(14));
    public static final ConcurrentHashMap configMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap lruCaches = new ConcurrentHashMap<>();
    // Placeholder cached for keys that have no record
    public static final RecordLog nullRecord;

    static {
        RecordLog record = new RecordLog();
        record.setId(-1L);
        nullRecord = record;
    }

    // The same map and lazy Gson as other parts of the app name them
    public static final ConcurrentHashMap cache = configMap;
    public static final ConcurrentHashMap values = configMap;
    public static final ConcurrentHashMap memoryCache = configMap;
    public static final ConcurrentHashMap g_configMap = configMap;
    public static final ConcurrentHashMap valueCache = configMap;
    public static final ConcurrentHashMap configCache = configMap;
    // ConfigSyncManager keeps its version numbers in the system config store
    public static final ConcurrentHashMap CACHE = SystemConfigHolder.systemConfigMap;
    public static final Lazy initializer = gsonLazy;
    public static final Lazy lazyStore = gsonLazy;
    public static final Lazy instanceLazy = gsonLazy;
    public static final Lazy settingService = gsonLazy;
    public static final Lazy store = gsonLazy;
    public static final Lazy source = gsonLazy;
    public static final Lazy instance = gsonLazy;
}
