/*
 * Persists string values by key in the greenDAO VersionData table, scoped to the current dex
 * timing and version fields, and locates the nearest qualifying caller frame for CacheKeys.
 * queryVersionData builds the lookup that both getStoredValue and saveValue use, so reads only see
 * rows written under the same version fields. Every database step catches Throwable, turns it into
 * a failure value, logs it and then yields null or does nothing, so callers never see exceptions.
 */
package app.dexcache;

import kotlin.Result.Failure;
import core.ResultUtils;
import kotlin.Unit;

import org.greenrobot.greendao.query.QueryBuilder;
import query.QueryCondition;

import app.common.text.StringUtils;
import app.ui.theme.Logger;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.data.dao.VersionDataDao;
import cn.valsaria.tools.db.data.VersionData;

import com.bumptech.glide.ViewUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import java.util.Iterator;
import java.util.Set;

public abstract class VersionDataStore {
    // Returns the first stack frame whose class is neither in the ignore set nor one of the
    // excluded class names; a placeholder frame if there is none.
    public static StackTraceElement findCallerElement() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        Set ignore = ViewUtils.setOf(new String[]{});
        StackTraceElement caller = null;
        // Frames are scanned innermost first, so the result is the nearest frame that passes both
        // filters.
        for (int i = 0; i < stack.length; i++) {
            StackTraceElement element = stack[i];
            boolean ignored = false;
            if (!ignore.isEmpty()) {
                Iterator iterator = ignore.iterator();
                while (iterator.hasNext()) {
                    String item = (String) iterator.next();
                    // Substring match on the class name, so any class whose name merely contains
                    // an ignore item is skipped too.
                    if (StringUtils.contains(element.getClassName(), item, false)) {
                        ignored = true;
                        break;
                    }
                }
            }
            if (ignored) {
                continue;
            }
            if (!StringUtils.contains(element.getClassName(),
                    ViewUtils.xorBytesToString(new byte[]{},
                    new byte[]{}), false) && !StringUtils.contains(element.getClassName(),
                    ViewUtils.xorBytesToString(new byte[]{},
                    new byte[]{}), false)) {
                caller = element;
                break;
            }
        }
        // Never returns null; the placeholder frame has line number -1, which lets generateKey
        // dereference the result without a check.
        return caller == null
                ? new StackTraceElement(ViewUtils.xorBytesToString(new byte[]{},
                new byte[]{}),
                ViewUtils.xorBytesToString(new byte[]{},
                new byte[]{}),
                ViewUtils.xorBytesToString(new byte[]{},
                new byte[]{}), -1) : caller;
    }

    /**
     * Returns the stored value for the key under the current version fields, or null for a null
     * key, no matching row, or any error.
     */
    public static String getStoredValue(String str) {
        Object rawData;
        try {
            QueryBuilder builder = queryVersionData(str);
            if (builder != null) {
                VersionData it = (VersionData) builder.unique();
                rawData = it != null ? it.getValue() : null;
            } else {
                rawData = null;
            }
        } catch (Throwable th) {
            rawData = ErrorLogger.createFailure(th);
        }
        Throwable e = ResultUtils.getError(rawData);
        if (e != null) {
            Logger.error("DB Get Error: " + e.getMessage());
        }
        // A Failure is mapped to null, so callers can't tell "no row" from "error" except through
        // the log.
        return (String) (rawData instanceof Failure ? null : rawData);
    }

    public static QueryBuilder queryVersionData(String str) {
        Object rawData;
        // A null key short-circuits to null before the session is touched.
        if (str != null) {
            try {
                AbstractDao versionDataDao = ErrorLogger.getDaoSession().getVersionDataDao();
                if (versionDataDao != null) {
                    QueryBuilder builder = versionDataDao.queryBuilder();
                    rawData = builder;
                    if (builder != null) {
                        QueryCondition eq = new QueryCondition(VersionDataDao.Properties.Key, str);
                        QueryCondition[] conditions = new QueryCondition[4];
                        // This must stay the same expression that saveValue stores as
                        // LastUpdateTime, or saved rows would never match again.
                        conditions[0] = new QueryCondition(VersionDataDao.Properties.LastUpdateTime,
                                ViewUtils.dexStartTime + 1780372970028L);
                        conditions[1] = new QueryCondition(VersionDataDao.Properties.MainVersionCode,
                                ViewUtils.mainDexVersionCode);
                        conditions[2] = new QueryCondition(VersionDataDao.Properties.VersionCode,
                                ViewUtils.cachedVersionCode);
                        conditions[3] = new QueryCondition(VersionDataDao.Properties.MainVersionName,
                                ViewUtils.mainDexVersionName);
                        // greenDAO's where ANDs the key condition with all four version
                        // conditions, so a row written under different version fields is invisible
                        // here and saveValue inserts a fresh row instead.
                        builder.where(eq, conditions);
                        // Limiting to one row keeps unique() from seeing more than one result if
                        // duplicate keys exist.
                        builder.limit(1);
                    } else {
                        rawData = null;
                    }
                } else {
                    rawData = null;
                }
            } catch (Throwable th) {
                rawData = ErrorLogger.createFailure(th);
            }
        } else {
            rawData = null;
        }
        return (QueryBuilder) (rawData instanceof Failure ? null : rawData);
    }

    /**
     * Upsert: a null key is a no-op, while a null value is stored as null on insert or overwrites
     * the existing value on update.
     */
    public static void saveValue(String str, String str2) {
        if (str == null) {
            return;
        }
        Object rawData;
        try {
            AbstractDaoSession daoSession = ErrorLogger.getDaoSession();
            QueryBuilder builder = queryVersionData(str);
            String valStr = null;
            VersionData existing;
            if (builder != null) {
                // Uses the same version-scoped lookup as getStoredValue, so a row is updated only
                // if reads would also find it.
                existing = (VersionData) builder.unique();
            } else {
                existing = null;
            }
            if (str2 != null) {
                valStr = str2.toString();
            }
            if (existing == null) {
                VersionData entity = new VersionData();
                entity.setKey(str);
                entity.setValue(valStr);
                entity.setLastUpdateTime(ViewUtils.dexStartTime + 1780372970028L);
                entity.setMainVersionCode(ViewUtils.mainDexVersionCode);
                entity.setVersionCode(ViewUtils.cachedVersionCode);
                entity.setMainVersionName(ViewUtils.mainDexVersionName);
                // rawData holds the returned row id here and Unit on update, giving the error
                // check below a non-failure value on success.
                rawData = daoSession.insert(entity);
            } else {
                existing.setValue(valStr);
                daoSession.update(existing);
                rawData = Unit.INSTANCE;
            }
        } catch (Throwable th) {
            rawData = ErrorLogger.createFailure(th);
        }
        // Only errors are logged; the method returns nothing, so callers cannot detect a failed
        // save.
        Throwable e = ResultUtils.getError(rawData);
        if (e != null) {
            Logger.error("DB Save Error [" + str + "]: " + e.getMessage());
        }
    }
}
