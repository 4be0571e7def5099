package app.cache;

import runtime.Lazy;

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
}
