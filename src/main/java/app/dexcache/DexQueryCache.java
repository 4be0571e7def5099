/*
 * Caches DexKit lookups so that classes, methods and fields found in the host app are resolved
 * once and then reused. A lookup first checks an in-memory map, then a persisted descriptor string
 * resolved back through the shared DexKitBridge. Only after both miss does it run a real DexKit
 * query via queryDex and firstResult, and findOrQuery allows that step on background threads only.
 * Fresh results are stored in both layers by cacheResult, while failures become
 * AdaptationErrorInfo entries through recordError, which persists them as one JSON list that
 * getErrorMessages reads back. The bridge is created lazily under bridgeLock and can be dropped
 * with closeBridge, after which the next lookup builds a new one.
 */
package app.dexcache;

import app.dialog.action.SortComparator;
import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;
import app.ui.theme.TipView;
import app.ui.theme.StorageHelper;

import android.os.Looper;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.dex.AdaptationErrorInfo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.luckypray.dexkit.DexKitBridge;
import org.luckypray.dexkit.query.FindClass;
import org.luckypray.dexkit.query.FindField;
import org.luckypray.dexkit.query.FindMethod;
import org.luckypray.dexkit.query.base.BaseQuery;
import org.luckypray.dexkit.query.matchers.ClassMatcher;
import org.luckypray.dexkit.query.matchers.FieldMatcher;
import org.luckypray.dexkit.query.matchers.MethodMatcher;
import org.luckypray.dexkit.result.ClassData;
import org.luckypray.dexkit.result.ClassDataList;
import org.luckypray.dexkit.result.FieldData;
import org.luckypray.dexkit.result.FieldDataList;
import org.luckypray.dexkit.result.MethodData;
import org.luckypray.dexkit.result.MethodDataList;

import unnamed.ActionSupplier;

/**
 * DexKit 查询缓存：内存缓存 + 描述符持久化，并记录适配错误。
 */
public final class DexQueryCache extends CacheKeys {

    /**
     * Written only inside bridgeLock by getBridge and closeBridge; null means the next getBridge
     * call creates a new instance.
     */
    public static volatile DexKitBridge bridge;
    /**
     * Storage key for the version marker written by resetVersion and compared by isVersionMarked.
     */
    public static final String versionKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Storage key under which recordError saves all recorded errors as one JSON array and
     * getErrorMessages reads them back.
     */
    public static final String errorListKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

    // 适配错误记录：按查询描述的哈希去重
    public static final ConcurrentHashMap<String, AdaptationErrorInfo> errorCache = new ConcurrentHashMap<>();
    
    /**
     * Gson is created on the first getGson call and then shared by key generation, descriptor list
     * persistence and error serialization.
     */
    public static final Lazy<Gson> gsonHolder = (Lazy) AppUtils.lazyValue(new ActionSupplier(16));

    /**
     * Single instance the static methods use to reach the synchronized instance methods
     * cacheResult and recordError, so both serialize on this object.
     */
    public static final DexQueryCache INSTANCE = new DexQueryCache();
    /**
     * Guards creation and closing of bridge so two threads cannot build or close separate
     * instances at the same time.
     */
    public static final Object bridgeLock = new Object();
    public static final Object queryLock = new Object();

    public static Gson getGson() {
        return gsonHolder.getValue();
    }

    /**
     * Writes a fixed value under versionKey; isVersionMarked compares the stored value against a
     * constant.
     */
    public static final void resetVersion() {
        String value = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        VersionDataStore.saveValue(versionKey, value);
    }

    /**
     * Removes every row held by the version data DAO; a failure is reported and, when it carries a
     * message, logged instead of being thrown.
     */
    public static void clearVersionData() {
        try {
            ErrorLogger.getDatabase().getVersionDataDao().deleteAll();
        } catch (Throwable e) {
            // The value returned by report is checked with exceptionOrNull, and only a failure
            // produces the log line.
            Throwable error = core.ResultUtils.exceptionOrNull(ErrorLogger.report(e));
            if (error != null) {
                Logger.error(UiHelpers.concatStrings("DB Del Error: ", error.getMessage()));
            }
        }
    }

    public static final boolean isVersionMarked() {
        return Intrinsics.areEqual(VersionDataStore.getStoredValue(versionKey), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    }

    /**
     * Any thread whose looper is not the main looper counts as background, including threads with
     * no looper at all, since myLooper then returns null.
     */
    public static final boolean isBackgroundThread() {
        return !Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    /**
     * Errors from close are reported, but the field is still cleared, so the next getBridge call
     * builds a fresh instance.
     */
    public static final void closeBridge() {
        synchronized (bridgeLock) {
            try {
                DexKitBridge b = bridge;
                if (b != null) b.close();
            } catch (Throwable e) {
                ErrorLogger.report(e);
            }
            bridge = null;
        }
    }

    /**
     * Builds the key shared by the memory map and the persisted store: a String descriptor is used
     * as-is, anything else is first serialized with Gson, and the text then goes through
     * generateKey.
     */
    public static String toCacheKey(Object descriptor) {
        Object res = new Object();
        try {
            String content = (descriptor instanceof String) ? (String) descriptor : getGson().toJson(descriptor);
            res = generateKey(content);
        } catch (Throwable e) {
            res = ErrorLogger.report(e);
        }
        // If serialization or key generation fails, the key falls back to the decimal text of
        // descriptor.hashCode().
        if (core.ResultUtils.exceptionOrNull(res) != null) return String.valueOf(descriptor.hashCode());
        return (String) res;
    }

    /**
     * Stores result in the memory map first, then persists a string from which loadFromDescriptor
     * can rebuild it in a later lookup.
     */
    public final synchronized void cacheResult(Object result, String key) {
        ConcurrentHashMap<String, Object> targetMap = cache;
        // The memory entry stays even when persisting below throws, so the current process still
        // hits the cache.
        targetMap.put(key, result);
        try {
            String descriptor;
            if (result instanceof MethodData) {
                descriptor = ((MethodData) result).getDescriptor();
            } else if (result instanceof FieldData) {
                descriptor = ((FieldData) result).getDescriptor();
            } else if (result instanceof ClassData) {
                descriptor = ((ClassData) result).getDescriptor();
            } else if (result instanceof MethodDataList) {
                Iterable iterable = (Iterable) result;
                ArrayList descriptors = new ArrayList(collections.CollectionUtils.sizeOrDefault(iterable));
                for (MethodData data : (Iterable<MethodData>) iterable) {
                    descriptors.add(data.getDescriptor());
                }
                descriptor = getGson().toJson(descriptors);
            } else if (result instanceof FieldDataList) {
                Iterable iterable = (Iterable) result;
                ArrayList descriptors = new ArrayList(collections.CollectionUtils.sizeOrDefault(iterable));
                for (FieldData data : (Iterable<FieldData>) iterable) {
                    descriptors.add(data.getDescriptor());
                }
                descriptor = getGson().toJson(descriptors);
            } else if (result instanceof ClassDataList) {
                Iterable iterable = (Iterable) result;
                ArrayList descriptors = new ArrayList(collections.CollectionUtils.sizeOrDefault(iterable));
                for (ClassData data : (Iterable<ClassData>) iterable) {
                    descriptors.add(data.getDescriptor());
                }
                descriptor = getGson().toJson(descriptors);
            } else {
                // Other result types fall back to toString, and loadFromDescriptor returns null
                // for any expected type outside the six it handles.
                descriptor = result.toString();
            }
            VersionDataStore.saveValue(key, descriptor);
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    // 主线程只读缓存，后台线程才会实际查询 DexKit
    public static final Object findOrQuery(Class resultType, BaseQuery query, Function1 action) {
        // res holds either a value or the failure object returned by ErrorLogger.report;
        // exceptionOrNull below tells the two apart.
        Object res = new Object();
        boolean bg = isBackgroundThread();
        long startTime = System.currentTimeMillis();

        try {
            // Background threads may reach a real DexKit query through findDirect; the main thread
            // only consults the two cache layers and gets null on a miss.
            if (bg) {
                res = findDirect(resultType, query, action);
            } else {
                String key = toCacheKey(query);
                ConcurrentHashMap<String, Object> targetMap = cache;
                Object cached = targetMap.get(key);

                if (cached != null) {
                    // The callback runs on cache hits as well as after a fresh query, so it is
                    // invoked once per successful lookup.
                    if (action != null) action.invoke(cached);
                    res = cached;
                } else {
                    // A persisted descriptor is resolved back through the bridge and promoted into
                    // the memory map, so the next call skips storage.
                    Object restored = loadFromDescriptor(key, resultType);

                    if (restored != null) {
                        targetMap.put(key, restored);
                        if (action != null) action.invoke(restored);
                        res = restored;
                    } else {
                        // A main-thread miss is not recorded as an error; only a thrown exception
                        // reaches recordError below.
                        res = null;
                    }
                }
            }
        } catch (Throwable e) {
            res = ErrorLogger.report(e);
        }

        // Any exception thrown during the lookup, including one from the callback, is recorded
        // against the query and turned into a null return.
        Throwable finalError = core.ResultUtils.exceptionOrNull(res);
        if (finalError != null) {
            String errReason = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            INSTANCE.recordError(query, finalError, errReason);
        }

        long duration = System.currentTimeMillis() - startTime;
        
        synchronized(queryLock) {}

        if (core.ResultUtils.exceptionOrNull(res) != null) return null;
        return res;
    }

    /**
     * Lookup without a callback; null means not found, not yet cached when called on the main
     * thread, or failed.
     */
    public static Object find(Class rt, BaseQuery q) {
        return findOrQuery(rt, q, null);
    }

    public static <T> T find(Class<T> rt, BaseQuery q, Function1 action) {
        return (T) findOrQuery(rt, q, action);
    }

    /**
     * The cast only narrows the type; picking the first match from a list happens in firstResult
     * when rt is a single-item type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T findFirst(Class<T> rt, BaseQuery q) {
        return (T) find(rt, q);
    }

    /** Finds and hands the result to the callback, which hooks the method it is handed (WxHookHandler's kinds). */
    public static Object findAndHook(Class rt, BaseQuery q, Function1 callback) {
        return findOrQuery(rt, q, callback);
    }

    /**
     * Three steps in order: memory map, persisted descriptor, then a live query on the bridge; an
     * earlier hit returns without touching DexKit.
     */
    public static Object findDirect(Class rt, BaseQuery q, Function1 action) {
        String key = toCacheKey(q);
        ConcurrentHashMap<String, Object> targetMap = cache;
        
        Object cached = targetMap.get(key);
        if (cached != null) {
            if (action != null) action.invoke(cached);
            return cached;
        }

        Object restored = loadFromDescriptor(key, rt);
        if (restored != null) {
            targetMap.put(key, restored);
            if (action != null) action.invoke(restored);
            return restored;
        }

        // getBridge may create the bridge here; findOrQuery sends only background threads down
        // this path.
        DexKitBridge b = getBridge();
        Object dexResult = queryDex(b, q);
        // For single-item types only the first match is kept; for example, a method matcher that
        // finds three methods caches just the first.
        Object finalResult = firstResult(rt, (Serializable) dexResult);

        if (finalResult != null) {
            INSTANCE.cacheResult(finalResult, key);
            if (action != null) action.invoke(finalResult);
        } else {
            // An empty match is recorded so it appears in getErrorMessages, and nothing is cached,
            // so the next call queries again.
            String msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            INSTANCE.recordError(q, new RuntimeException(msg), null);
        }
        return finalResult;
    }

    /**
     * Returns null when nothing is stored, when the expected type has no branch, or when resolving
     * throws; callers treat all three as a miss.
     */
    public static Object loadFromDescriptor(String key, Class expectedType) {
        Object res = new Object();
        try {
            String stored = VersionDataStore.getStoredValue(key);
            if (stored == null) return null;
            DexKitBridge b = getBridge();
            // A single descriptor that no longer resolves ends as null, either directly or through
            // the catch below.
            if (expectedType.equals(MethodData.class)) res = b.getMethodData(stored);
            else if (expectedType.equals(ClassData.class)) res = b.getClassData(stored);
            else if (expectedType.equals(FieldData.class)) res = b.getFieldData(stored);
            else if (expectedType.equals(MethodDataList.class)) {
                MethodDataList methodList = new MethodDataList();
                // Each list type parses the stored JSON array with its own Gson type token before
                // resolving the entries.
                Iterable descriptors = (Iterable) getGson().fromJson(stored, new StringListToken().getType());
                for (Object d : descriptors) {
                    MethodData m = b.getMethodData((String) d);
                    // Entries that no longer resolve are skipped, so a restored list can be
                    // shorter than the saved one, and even an empty list is returned as a hit.
                    if (m != null) methodList.add(m);
                }
                res = methodList;
            } 
            else if (expectedType.equals(ClassDataList.class)) {
                ClassDataList classList = new ClassDataList();
                Iterable descriptors = (Iterable) getGson().fromJson(stored, new StringListTypeToken().getType());
                for (Object d : descriptors) {
                    ClassData cd = b.getClassData((String) d);
                    if (cd != null) classList.add(cd);
                }
                res = classList;
            } 
            else if (expectedType.equals(FieldDataList.class)) {
                FieldDataList fieldList = new FieldDataList();
                Iterable descriptors = (Iterable) getGson().fromJson(stored, new StringListGsonType().getType());
                for (Object d : descriptors) {
                    FieldData f = b.getFieldData((String) d);
                    if (f != null) fieldList.add(f);
                }
                res = fieldList;
            } 
            else {
                res = null;
            }
        } catch (Throwable e) {
            res = ErrorLogger.report(e);
        }
        if (core.ResultUtils.exceptionOrNull(res) != null) return null;
        return res;
    }

    /**
     * Narrows a list result to its first element when rt is MethodData, ClassData or FieldData; a
     * mismatched or empty list gives null, and any other rt gets result unchanged.
     */
    public static Object firstResult(Class rt, Serializable result) {
        if (rt.equals(MethodData.class)) {
            MethodDataList mList = (result instanceof MethodDataList) ? (MethodDataList) result : null;
            return (mList != null) ? (MethodData) mList.firstOrNull() : null;
        }
        if (rt.equals(ClassData.class)) {
            ClassDataList cList = (result instanceof ClassDataList) ? (ClassDataList) result : null;
            return (cList != null) ? (ClassData) cList.firstOrNull() : null;
        }
        if (rt.equals(FieldData.class)) {
            FieldDataList fList = (result instanceof FieldDataList) ? (FieldDataList) result : null;
            return (fList != null) ? (FieldData) fList.firstOrNull() : null;
        }
        return result;
    }

    /**
     * Chooses the DexKit search from the matcher's type and runs it on whichever target supports
     * it: the whole bridge or a previously found list.
     */
    public static Serializable queryDex(Object target, BaseQuery criteria) {
        Serializable res = null;
        try {
            // Unsupported pairs leave res null, for example a FieldMatcher against a
            // MethodDataList, or a ClassMatcher against anything but the bridge or a
            // ClassDataList.
            if (criteria instanceof MethodMatcher) {
                FindMethod f = FindMethod.Companion.create().matcher((MethodMatcher) criteria);
                if (target instanceof DexKitBridge) res = ((DexKitBridge) target).findMethod(f);
                else if (target instanceof MethodDataList) res = ((MethodDataList) target).findMethod(f);
                else if (target instanceof ClassDataList) res = ((ClassDataList) target).findMethod(f);
            } else if (criteria instanceof FieldMatcher) {
                FindField f = FindField.Companion.create().matcher((FieldMatcher) criteria);
                if (target instanceof DexKitBridge) res = ((DexKitBridge) target).findField(f);
                else if (target instanceof FieldDataList) res = ((FieldDataList) target).findField(f);
                else if (target instanceof ClassDataList) res = ((ClassDataList) target).findField(f);
            } else if (criteria instanceof ClassMatcher) {
                FindClass f = FindClass.Companion.create().matcher((ClassMatcher) criteria);
                if (target instanceof DexKitBridge) res = ((DexKitBridge) target).findClass(f);
                else if (target instanceof ClassDataList) res = ((ClassDataList) target).findClass(f);
            }
        } catch (Throwable e) {
            res = ErrorLogger.report(e);
        }
        // A search that throws is reported and returned as null, the same as no match.
        if (res instanceof kotlin.Result.Failure) return null;
        return res;
    }

    // 依配置从 APK 路径或类加载器创建 DexKit 实例
    public static DexKitBridge getBridge() {
        // The class loader is fetched before the lock and used only when the stored setting does
        // not select the APK path.
        ClassLoader cl = AppContext2.getHostClassLoader();
        synchronized (bridgeLock) {
            DexKitBridge b = bridge;
            if (b == null) {
                final String accKey = com.bumptech.glide.c.c;
                StorageHelper sh = TipView.getEntryE(accKey);
                // A missing setting reads as an empty string before the comparison below.
                final String val = sh != null ? sh.value : "";
                final String entIdentifier = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                // When the stored setting equals the identifier, DexKit reads the host APK from
                // its sourceDir; otherwise it is built from the host class loader.
                if (Intrinsics.areEqual(val, entIdentifier)) {
                    final String p = AppContext2.getLoadPackageParam().appInfo.sourceDir;
                    b = DexKitBridge.Companion.create(p);
                } else {
                    b = DexKitBridge.Companion.create(cl, true);
                }
                // The new instance is published inside the lock, so concurrent callers share one
                // bridge.
                bridge = b;
            }
            return b;
        }
    }

    /**
     * Synchronized so the update of errorCache and the rewrite of the saved JSON list happen one
     * caller at a time.
     */
    public final synchronized void recordError(BaseQuery q, Throwable err, String reason) {
        StackTraceElement loc = VersionDataStore.findCallerElement();
        Object descObj = null;
        try {
            descObj = getGson().toJson(q);
        } catch (Throwable e) {
            descObj = ErrorLogger.report(e);
        }
        
        final Object fallbackD = q;
        // If the query cannot be serialized, its String.valueOf text is used as the description.
        String rawDesc = descObj instanceof kotlin.Result.Failure ? String.valueOf(fallbackD) : (String) descObj;
        String qType = q != null ? q.getClass().getSimpleName() : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Reason priority is the given reason, then the exception's localized message, then its
        // class simple name, so an exception without a message is recorded under a name such as
        // IllegalStateException.
        String finalReason = (reason != null) ? reason : (err.getLocalizedMessage() != null ? err.getLocalizedMessage() : err.getClass().getSimpleName());
        String location = loc.getClassName() + "." + loc.getMethodName() + "(" + loc.getFileName() + ":" + loc.getLineNumber() + ")";
        AdaptationErrorInfo capturedInfo = new AdaptationErrorInfo(qType, rawDesc, finalReason, location, System.currentTimeMillis());
        // Keyed by the description's hash, so a query that fails again replaces its earlier entry
        // instead of adding another.
        errorCache.put(String.valueOf(rawDesc.hashCode()), capturedInfo);
        
        try {
            // The whole map is serialized and saved again on each call, not just the new entry.
            String json = getGson().toJson(errorCache.values());
            VersionDataStore.saveValue(errorListKey, json);
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
        Logger.error("DEX_ERROR: " + capturedInfo.getReason() + " @ " + capturedInfo.getStackTrace());
    }

    /**
     * Uses the same cache layers as findDirect, but the search runs over sourceList instead of the
     * whole dex; unlike findOrQuery, action must not be null because it is invoked unchecked.
     */
    public final Object findInList(Class rt, MethodDataList sourceList, MethodMatcher criteria, Function1 action) {
        long start = System.currentTimeMillis();
        boolean bg = isBackgroundThread();
        Object res = null;
        try {
            // The key embeds the list's hashCode, so the same criteria on a different list
            // instance gets its own entry.
            String sourceId = sourceList != null ? "MethodDataList_" + sourceList.hashCode() : "Unknown_" + sourceList.hashCode();
            String keyBase = sourceId + "_";
            String detail = getGson().toJson(criteria);
            String key = toCacheKey(keyBase + detail);
            ConcurrentHashMap<String, Object> targetMap = cache;
            Object cached = targetMap.get(key);
            if (cached != null) {
                action.invoke(cached);
                res = cached;
            } else {
                Object restored = loadFromDescriptor(key, rt);
                if (restored != null) {
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    targetMap.put(key, restored);
                    action.invoke(restored);
                    res = restored;
                } else {
                    // Unlike findOrQuery, a miss here runs the query on any thread, including the
                    // main one.
                    Serializable result = queryDex(sourceList, criteria);
                    Object first = firstResult(rt, result);
                    if (first != null) {
                        cacheResult(first, key);
                        action.invoke(first);
                        res = first;
                    } else {
                        // An empty match is only logged, and only on background threads; it does
                        // not go through recordError.
                        if (bg) {
                            String tName = rt.getSimpleName();
                            Logger.warn("DEX_WARN: Secondary query returned null for ".concat(tName));
                        }
                        res = null;
                    }
                }
            }
        } catch (Throwable e) {
            res = ErrorLogger.report(e);
        }
        Throwable error = core.ResultUtils.exceptionOrNull(res);
        if (error != null) {
            String err = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Thrown exceptions, including one from the callback, are recorded against the
            // criteria and the method returns null.
            INSTANCE.recordError(criteria, error, err);
        }
        long duration = System.currentTimeMillis() - start;
        synchronized(queryLock) {}
        if (core.ResultUtils.exceptionOrNull(res) != null) return null;
        return res;
    }

    /**
     * Persisted errors are loaded only when the in-memory map is empty, for example in a new
     * process; every entry is then returned as readable text in SortComparator order.
     */
    public static final ArrayList getErrorMessages() {
        ConcurrentHashMap<String, AdaptationErrorInfo> map = errorCache;
        if (map.isEmpty()) {
            try {
                String json = VersionDataStore.getStoredValue(errorListKey);
                if (json != null && !StringsKt.isBlank(json)) {
                    Type listType = new AdaptationErrorListToken().getType();
                    List list = (List) getGson().fromJson(json, listType);
                    for (Object item : list) {
                        AdaptationErrorInfo info = (AdaptationErrorInfo) item;
                        // Reloaded entries are keyed by the hash of their matcher info.
                        String hash = String.valueOf(info.getMatcherInfo().hashCode());
                        map.put(hash, info);
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.report(e);
            }
        }
        Collection values = map.values();
        // sortedWith returns a new list, so the shared map itself is left unordered and unchanged.
        List sorted = CollectionsKt.sortedWith(values, new SortComparator(7));
        ArrayList messages = new ArrayList(collections.CollectionUtils.sizeOrDefault((Iterable) sorted));
        for (Object info : (Iterable) sorted) {
            AdaptationErrorInfo item = (AdaptationErrorInfo) info;
            messages.add(item.toReadableString());
        }
        return messages;
    }
}
