/*
 * Holds per-activity rules for hiding views and applies them to a running Activity. Rules are read
 * lazily from RecordLog rows, decrypted or taken as raw JSON, parsed with Gson, and grouped in
 * rulesByKey under "package|activity". checkVersionWarning is the entry point per activity. It
 * checks the master switch, keeps enabled rules, returns early when every target is already
 * hidden, and posts a debounced ActionRunnable 300 ms later. It can also show a one-time version
 * toast. hideViews matches views by resource id or by a path trie and records them in weak maps,
 * and clearAll and clearRulesFor drop rules from memory and storage.
 */
package app.godmode;

import app.ui.theme.TipView;
import app.ui.theme.Logger;
import actions.ActionRunnable;
import app.dialog.action.TopTabHook;
import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.hook6.UiHelpers;
import runtime.Checks;
import kotlin.reflect.KClass;
import runtime.TypeRefs;
import unnamed.FragmentEffects;
import app.common.text.StringUtils;
import app.common.text.NumberParser;
import app.common.text.IntParser;
import app.common.text.CharsetConstants;
import collections.CollectionUtils;
import collections.CollectionUtils;
import collections.EmptyMap;
import kotlin.Result.Failure;
import core.ResultUtils;
import kotlin.Lazy;
import kotlin.Unit;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.db.data.RecordLog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上帝模式隐藏规则管理
 *
 * 命中策略：按 viewId 优先 + viewPath 兜底，在 activity 的 decorView 中查找
 *
 * 已隐藏的 view 用弱引用保存，不阻止其被回收
 * 生命周期：loadFromDb 首次使用时懒加载（NativeDataLoader 未就绪时短路）
 */
public final class GodModeManager {

    public static final GodModeManager INSTANCE = new GodModeManager();

    // "包名|Activity 类名" -> [GodModeRule]
    public static final ConcurrentHashMap rulesByKey = new ConcurrentHashMap<>();

    /**
     * Set only by ensureLoaded, and set even when loading threw, so a failed load is not retried.
     * clearAll does not reset it.
     */
    public static boolean loaded;

    /**
     * Last posted runnable. A new call removes it from the current decorView before posting, so
     * calls within 300 ms replace each other rather than stacking up.
     */
    public static ActionRunnable pendingTask;

    /**
     * Returns quietly when the switch is off, no rules exist for this activity, none are enabled,
     * or all targets are still hidden. Otherwise it reschedules the pending task and, at most once
     * per package per acknowledged value, shows a toast when some enabled rule's hostVersionCode
     * differs from the compared value.
     */
    public final void checkVersionWarning(Activity activity) {
        if (!isGodModeEnabled()) return;
        ensureLoaded();
        // Key format must match the packageName + "|" + activityName key that loadFromDb stores
        // rules under, or no rules are found.
        String key = UiHelpers.concatStrings(activity.getPackageName(), "|", activity.getClass().getName());
        List list = (List) rulesByKey.get(key);
        if (list == null || list.isEmpty()) return;

        ArrayList list2 = new ArrayList();
        for (Object rule : list) {
            if (((GodModeRule) rule).enabled) list2.add(rule);
        }
        if (list2.isEmpty()) return;

        // Per-activity map from rule key to a weak reference to the view that was hidden for it.
        // It is absent until hideViews has run for this activity.
        Map map = (Map) hiddenViewsByActivity.get(activity);
        if (map != null) {
            if (list2.isEmpty()) return;
            boolean allHidden = true;
            for (Object rule : list2) {
                WeakReference weakReference = (WeakReference) map.get(((GodModeRule) rule).key());
                View view = weakReference != null ? (View) weakReference.get() : null;
                // Visibility 8 is View.GONE. A collected view, a view shown again, or a view
                // detached from the window all count as "not done", so hiding is scheduled again.
                if (view == null || view.getVisibility() != 8 || !view.isAttachedToWindow()) {
                    allHidden = false;
                    break;
                }
            }
            // 所有规则对应的 view 都已隐藏且仍挂在窗口上，无需再处理
            if (allHidden) return;
        }
        Window window = activity.getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        if (decorView == null) return;
        ActionRunnable actionRunnable = pendingTask;
        // Cancelling first keeps a single pending task, so bursts of calls lead to one run 300 ms
        // after the last call.
        if (actionRunnable != null) decorView.removeCallbacks(actionRunnable);
        pendingTask = new ActionRunnable(activity, 18, list2);
        decorView.postDelayed(pendingTask, 300L);
        Iterator it = list2.iterator();
        Object rule2 = null;
        // Finds the first enabled rule whose recorded hostVersionCode differs from the compared
        // value. If every rule matches, there is no warning.
        while (true) {
            if (!it.hasNext()) break;
            Object next = it.next();
            if (((GodModeRule) next).hostVersionCode != com.bumptech.glide.c.g_2) {
                rule2 = next;
                break;
            }
        }
        GodModeRule godModeRule = (GodModeRule) rule2;
        if (godModeRule == null) return;
        // The acknowledgement is stored per package, so all activities of one host share a single
        // warning state.
        String ackKey = FragmentEffects.concat("god_mode.version_warn_ack.", activity.getPackageName());
        // The lock makes read, compare and persist one step for callers on this instance, so two
        // calls cannot both show the toast for the same change.
        synchronized (this) {
            Lazy lazyStore = CacheConstants.lazyStore;
            String value = com.bumptech.glide.c.d;
            Object acked = "";
            String trimmedKey = StringUtils.trim(ackKey).toString();
            ConcurrentHashMap configMap = CacheConstants.configMap;
            // Because the target type here is String, only the String branch below ever assigns
            // parsed, so a cached non-String value becomes its toString text.
            Object cached = configMap.get(trimmedKey);
            Object parsed = null;
            if (cached != null) {
                if (!(cached instanceof String)) {
                    String text = cached.toString();
                    try {
                        KClass type = TypeRefs.of(String.class);
                        if (type.equals(TypeRefs.of(int.class))) {
                            if (cached instanceof Number) {
                                parsed = ((Number) cached).intValue();
                            } else if (cached instanceof Boolean) {
                                parsed = ((Boolean) cached).booleanValue() ? 1 : 0;
                            } else {
                                Double numericDoubleOrNull = NumberParser.toDoubleOrNull(text);
                                if (numericDoubleOrNull != null) {
                                    parsed = (int) numericDoubleOrNull.doubleValue();
                                } else {
                                    parsed = IntParser.toIntOrNull(text);
                                }
                            }
                        } else if (type.equals(TypeRefs.of(long.class))) {
                            if (cached instanceof Number) {
                                parsed = ((Number) cached).longValue();
                            } else if (cached instanceof Boolean) {
                                parsed = ((Boolean) cached).booleanValue() ? 1L : 0L;
                            } else {
                                Double numericDoubleOrNull = NumberParser.toDoubleOrNull(text);
                                if (numericDoubleOrNull != null) {
                                    parsed = (long) numericDoubleOrNull.doubleValue();
                                } else {
                                    parsed = IntParser.toLongOrNull(text);
                                }
                            }
                        } else if (type.equals(TypeRefs.of(double.class))) {
                            if (cached instanceof Number) {
                                parsed = ((Number) cached).doubleValue();
                            } else if (cached instanceof Boolean) {
                                parsed = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                            } else {
                                parsed = NumberParser.toDoubleOrNull(text);
                            }
                        } else if (type.equals(TypeRefs.of(float.class))) {
                            if (cached instanceof Number) {
                                parsed = ((Number) cached).floatValue();
                            } else if (cached instanceof Boolean) {
                                parsed = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                            } else {
                                parsed = NumberParser.toFloatOrNull(text);
                            }
                        } else if (type.equals(TypeRefs.of(boolean.class))) {
                            if (cached instanceof Boolean) {
                                parsed = (Boolean) cached;
                            } else if (cached instanceof Number) {
                                parsed = ((Number) cached).intValue() != 0;
                            } else if (cached instanceof String) {
                                boolean flag = true;
                                if (!Checks.areEqual(text,
                                        com.bumptech.glide.c.t(new byte[]{},
                                        new byte[]{}))) {
                                    Boolean strictBoolean = StringUtils.toBooleanOrNull(text);
                                    flag = strictBoolean != null ? strictBoolean.booleanValue() : Boolean.parseBoolean(text);
                                }
                                parsed = flag;
                            }
                        } else if (type.equals(TypeRefs.of(String.class))) {
                            parsed = text;
                        }
                        // A null conversion result becomes "", the same value as "never
                        // acknowledged".
                        acked = (String) (parsed == null ? "" : parsed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cached = acked;
                }
            } else {
                // On a cache miss, the stored Config is read once. A missing row leaves "" in
                // configMap, so later calls skip the store.
                Config config = CacheStore.queryConfig(trimmedKey);
                if (config != null) {
                    parsed = config.getValue();
                }
                if (parsed != null) {
                    acked = parsed;
                }
                com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{});
                configMap.put(trimmedKey, acked);
                cached = acked;
            }
            // When the acknowledged value differs from the compared value, the warning is shown
            // and that value is persisted, which suppresses the toast until the compared value
            // changes again.
            if (!cached.equals(value)) {
                TipView.holder.make("\u4e0a\u5e1d\u6a21\u5f0f:\u5bbf\u4e3b\u7248\u672c\u5df2\u66f4\u65b0 (v" + godModeRule.hostVersionName + "" +
                        value + ")\uff0c\u90e8\u5206\u9690\u85cf\u89c4\u5219\u53ef\u80fd\u5931\u6548").show();
                CacheStore.putConfig(value, ackKey);
            }
        }
    }

    /**
     * Keyed weakly by Activity, so the entry goes away once the activity is collected. Values are
     * LinkedHashMaps from rule key to WeakReference<View>.
     */
    public static final WeakHashMap hiddenViewsByActivity = new WeakHashMap<>();

    /**
     * Weak set of every view hidden by any rule. Entries disappear when their views are collected,
     * and clearAll or clearRulesFor remove them explicitly.
     */
    public static final Set hiddenViews = Collections.newSetFromMap(new WeakHashMap());

    /**
     * 隐藏当前 activity 中命中规则的 view
     * - 有 viewId 的规则按资源名解析出 id，再用 activity.findViewById 命中
     * - 没有 viewId 的规则按 viewPath 在 decorView 中匹配
     */
    public static void hideViews(Activity activity, ArrayList rules) {
        // A finishing or destroyed activity, or one without a window or decorView, is left alone
        // and gets no map entry.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Window window = activity.getWindow();
        if (window == null) return;
        View decorView = window.getDecorView();
        if (decorView == null) return;

        WeakHashMap map = hiddenViewsByActivity;
        Object obj = map.get(activity);
        if (obj == null) {
            obj = new LinkedHashMap();
            map.put(activity, obj);
        }
        Map map2 = (Map) obj;

        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();

        // Sorts rules into id-based and path-based lists. A rule is skipped only when its recorded
        // view is still attached and GONE. A view the host made visible again is hidden once more.
        for (Object rule : rules) {
            GodModeRule godModeRule = (GodModeRule) rule;
            WeakReference weakReference = (WeakReference) map2.get(godModeRule.key());
            View view = weakReference != null ? (View) weakReference.get() : null;

            // 之前隐藏的 view 已脱离窗口：清掉旧记录后重新匹配
            if (view != null && !view.isAttachedToWindow()) {
                hiddenViews.remove(view);
                map2.remove(godModeRule.key());
            } else if (view != null && view.getVisibility() == 8) {
                // 之前已经隐藏过，跳过重复处理
                continue;
            }
            // The presence of viewId alone picks the strategy. A rule with a viewId never falls
            // back to its viewPath, even when the id cannot be resolved.
            if (godModeRule.viewId != null) {
                arrayList.add(rule);
            } else {
                arrayList2.add(rule);
            }
        }

        // 按资源名查 id，查不到时为 0
        for (GodModeRule rule : (ArrayList<GodModeRule>) arrayList) {
            String viewId = rule.viewId;
            Object byIdIfPossible;
            try {
                // getIdentifier returns 0 for an unknown name, and any thrown error is also mapped
                // to 0, so an unresolved id silently hides nothing.
                byIdIfPossible = activity.getResources()
                        .getIdentifier(viewId,
                        com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}), activity.getPackageName());
            } catch (Throwable e) {
                byIdIfPossible = ErrorLogger.createFailure(e);
            }
            if (byIdIfPossible instanceof Failure) {
                byIdIfPossible = 0;
            }
            int id = ((Number) byIdIfPossible).intValue();
            if (id != 0) {
                // findViewById returns the first view with that id in the hierarchy, so only one
                // view per id rule is hidden.
                View view2 = activity.findViewById(id);
                if (view2 != null) {
                    view2.setVisibility(8);
                    hiddenViews.add(view2);
                    map2.put(rule.key(), new WeakReference(view2));
                }
            }
        }

        if (!arrayList2.isEmpty()) {
            ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList2));
            for (Object rule : arrayList2) {
                arrayList3.add(((GodModeRule) rule).viewPath);
            }
            Map viewsByPath;
            if (arrayList3.isEmpty()) {
                viewsByPath = EmptyMap.INSTANCE;
            } else {
                // 把所有 viewPath 按段建成前缀树，再遍历 decorView 一次性匹配
                PathNode root = new PathNode();
                for (String path : (ArrayList<String>) arrayList3) {
                    // The leading prefix is removed, then each segment becomes a child keyed by
                    // its text. Paths that share leading segments share trie nodes, so the
                    // hierarchy is matched against all rules together.
                    Iterator segments = StringUtils.split(StringUtils.removePrefix(path,
                            com.bumptech.glide.c.t(new byte[]{},
                            new byte[]{})),
                            new String[]{}, 0, 6).iterator();
                    PathNode node = root;
                    while (segments.hasNext()) {
                        String segment = (String) segments.next();
                        LinkedHashMap children = node.children;
                        Object child = children.get(segment);
                        if (child == null) {
                            child = new PathNode();
                            children.put(segment, child);
                        }
                        node = (PathNode) child;
                    }
                    // The terminal node keeps the full original path, so matches can be reported
                    // under exactly the string the rule holds.
                    node.path = path;
                }
                LinkedHashMap found = new LinkedHashMap();
                // The decorView, the trie root, starting depth 0 and the number of paths are
                // handed over together. Results are read back from found, keyed by full viewPath.
                com.bumptech.glide.c.d(decorView, root, 0, found, arrayList3.size());
                viewsByPath = found;
            }
            // Rules with identical viewPath strings resolve to the same view and are both recorded
            // against it under their own keys.
            for (GodModeRule rule : (ArrayList<GodModeRule>) arrayList2) {
                View view = (View) viewsByPath.get(rule.viewPath);
                if (view != null) {
                    view.setVisibility(8);
                    hiddenViews.add(view);
                    map2.put(rule.key(), new WeakReference(view));
                }
            }
        }
    }

    /**
     * Held weakly so the overlay view, and through it its context, is not kept alive by this
     * static field.
     */
    public static WeakReference overlayRef;

    /**
     * Detaches the overlay from its parent if it still exists, and clears the reference in every
     * case, including when the overlay was already collected.
     */
    public static void removeOverlay() {
        WeakReference weakReference = overlayRef;
        if (weakReference != null) {
            InspectorOverlay inspectorOverlay = (InspectorOverlay) weakReference.get();
            if (inspectorOverlay != null) {
                ViewParent parent = inspectorOverlay.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(inspectorOverlay);
                }
            }
        }
        overlayRef = null;
    }

    // 主开关：读取配置后缓存到 configMap
    public static boolean isGodModeEnabled() {
        boolean flag = true;
        if (!NativeDataLoader.INSTANCE.isReady()) return false;
        String str = NativeDataLoader.dataTwo;
        if (str.length() == 0) {
            return false;
        }
        Lazy lazyStore = CacheConstants.lazyStore;
        // Default result: anything missing, unparsable or failing conversion yields false.
        Boolean valueOf = Boolean.FALSE;
        String trim = StringUtils.trim(str).toString();
        Object obj = CacheConstants.configMap.get(trim);
        Object parsed = null;
        if (obj != null) {
            // A cached non-Boolean is converted. A nonzero number means true, and strings go
            // through the strict parse first and then Boolean.parseBoolean, which gives false for
            // unknown text.
            if (!(obj instanceof Boolean)) {
                String obj2 = obj.toString();
                try {
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        if (obj instanceof Number) {
                            parsed = ((Number) obj).intValue();
                        } else if (obj instanceof Boolean) {
                            parsed = ((Boolean) obj).booleanValue() ? 1 : 0;
                        } else {
                            Double numericDoubleOrNull = NumberParser.toDoubleOrNull(obj2);
                            if (numericDoubleOrNull != null) {
                                parsed = (int) numericDoubleOrNull.doubleValue();
                            } else {
                                parsed = IntParser.toIntOrNull(obj2);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        if (obj instanceof Number) {
                            parsed = ((Number) obj).longValue();
                        } else if (obj instanceof Boolean) {
                            parsed = ((Boolean) obj).booleanValue() ? 1L : 0L;
                        } else {
                            Double numericDoubleOrNull = NumberParser.toDoubleOrNull(obj2);
                            if (numericDoubleOrNull != null) {
                                parsed = (long) numericDoubleOrNull.doubleValue();
                            } else {
                                parsed = IntParser.toLongOrNull(obj2);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        if (obj instanceof Number) {
                            parsed = ((Number) obj).doubleValue();
                        } else if (obj instanceof Boolean) {
                            parsed = ((Boolean) obj).booleanValue() ? 1.0 : 0.0;
                        } else {
                            parsed = NumberParser.toDoubleOrNull(obj2);
                        }
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        if (obj instanceof Number) {
                            parsed = ((Number) obj).floatValue();
                        } else if (obj instanceof Boolean) {
                            parsed = ((Boolean) obj).booleanValue() ? 1.0F : 0.0F;
                        } else {
                            parsed = NumberParser.toFloatOrNull(obj2);
                        }
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (obj instanceof Boolean) {
                            parsed = (Boolean) obj;
                        } else if (obj instanceof Number) {
                            parsed = ((Number) obj).intValue() == 0 ? false : flag;
                        } else if (obj instanceof String) {
                            if (!Checks.areEqual(obj2,
                                    com.bumptech.glide.c.t(new byte[]{},
                                    new byte[]{}))) {
                                Boolean strictBoolean = StringUtils.toBooleanOrNull(obj2);
                                if (strictBoolean != null) {
                                    flag = strictBoolean;
                                } else {
                                    flag = Boolean.parseBoolean(obj2);
                                }
                            }
                            parsed = flag;
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsed = obj2;
                    }
                    // A null conversion result keeps the false default, and a ClassCastException
                    // from a non-Boolean result is caught below, also leaving false.
                    valueOf = (Boolean) (parsed == null ? valueOf : parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                obj = valueOf;
            }
        } else {
            // On a cache miss, the stored Config row is read and converted the same way. A missing
            // row or null value leaves the false default.
            Config config = CacheStore.queryConfig(trim);
            String value = config != null ? config.getValue() : null;
            if (value != null) {
                String obj2 = value.toString();
                try {
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(int.class))) {
                        Double numericDoubleOrNull = NumberParser.toDoubleOrNull(obj2);
                        if (numericDoubleOrNull != null) {
                            parsed = (int) numericDoubleOrNull.doubleValue();
                        } else {
                            parsed = IntParser.toIntOrNull(obj2);
                        }
                    } else if (type.equals(TypeRefs.of(long.class))) {
                        Double numericDoubleOrNull = NumberParser.toDoubleOrNull(obj2);
                        if (numericDoubleOrNull != null) {
                            parsed = (long) numericDoubleOrNull.doubleValue();
                        } else {
                            parsed = IntParser.toLongOrNull(obj2);
                        }
                    } else if (type.equals(TypeRefs.of(double.class))) {
                        parsed = NumberParser.toDoubleOrNull(obj2);
                    } else if (type.equals(TypeRefs.of(float.class))) {
                        parsed = NumberParser.toFloatOrNull(obj2);
                    } else if (type.equals(TypeRefs.of(boolean.class))) {
                        if (!Checks.areEqual(obj2,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            Boolean strictBoolean = StringUtils.toBooleanOrNull(obj2);
                            if (strictBoolean != null) {
                                flag = strictBoolean;
                            } else {
                                flag = Boolean.parseBoolean(obj2);
                            }
                        }
                        parsed = flag;
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsed = obj2;
                    }
                    valueOf = (Boolean) (parsed == null ? valueOf : parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ConcurrentHashMap concurrentHashMap = CacheConstants.configMap;
            com.bumptech.glide.c.t(new byte[]{},
                    new byte[]{});
            // Whatever was computed, including the default, is cached, so later calls do not hit
            // the store.
            concurrentHashMap.put(trim, valueOf);
            obj = valueOf;
        }
        return (Boolean) obj;
    }

    /**
     * Appends every readable rule of record type dataOne to rulesByKey without removing
     * duplicates, so it must run once. ensureLoaded guards that. Records that fail to decrypt fall
     * back to raw text, and records that fail to parse are skipped.
     */
    public static void loadFromDb() {
        Lazy lazyStore = CacheConstants.lazyStore;
        Lazy gsonHolder = GodModeRule.gsonHolder;
        for (RecordLog recordLog : (List<RecordLog>) CacheStore.queryRecordsByType(NativeDataLoader.dataOne)) {
            String str = recordLog.getValue();
            if (str == null) continue;
            Object gsonOrError;
            try {
                // 记录值为 Base64 的 AES 密文，解密失败时按原文解析
                String db;
                decrypt: {
                    Object plainOrError;
                    try {
                        SecretKeySpec spec = CipherParams.createKey();
                        // Without a usable key, decryption is skipped and the raw value is parsed
                        // as JSON directly.
                        if (spec == null) {
                            db = null;
                            break decrypt;
                        }
                        Cipher cipher = Cipher.getInstance(CipherParams.transform);
                        // Mode 2 is Cipher.DECRYPT_MODE.
                        cipher.init(2, spec, CipherParams.createIv());
                        // Flag 2 is Base64.NO_WRAP.
                        byte[] bs = Base64.decode(str, 2);
                        plainOrError = new String(cipher.doFinal(bs), CharsetConstants.DEFAULT);
                    } catch (Throwable e) {
                        plainOrError = ErrorLogger.createFailure(e);
                    }
                    // Any decryption failure, such as bad Base64, wrong padding or a wrong key,
                    // becomes null, so plain JSON records are still accepted through the raw-text
                    // fallback.
                    if (plainOrError instanceof Failure) {
                        plainOrError = null;
                    }
                    db = (String) plainOrError;
                }
                if (db == null) {
                    db = str;
                }

                // Malformed JSON throws and is turned into a Failure. Gson can also return null,
                // for example for empty input, and both cases are dropped below.
                gsonOrError = (GodModeRule) ((Gson) GodModeRule.gsonHolder.getValue()).fromJson(db, GodModeRule.class);
            } catch (Throwable e) {
                gsonOrError = ErrorLogger.createFailure(e);
            }
            GodModeRule godModeRule = null;
            if (!(gsonOrError instanceof Failure)) {
                godModeRule = (GodModeRule) gsonOrError;
            }
            if (godModeRule == null) continue;
            ConcurrentHashMap concurrentHashMap = rulesByKey;
            String str2 = godModeRule.packageName + "|" + godModeRule.activityName;
            Object obj = concurrentHashMap.get(str2);
            if (obj == null) {
                obj = new ArrayList();
                // putIfAbsent keeps one list per key if another thread created it first. The
                // loser's empty list is discarded.
                Object putIfAbsent = concurrentHashMap.putIfAbsent(str2, obj);
                if (putIfAbsent != null) {
                    obj = putIfAbsent;
                }
            }
            ((List) obj).add(godModeRule);
        }
    }

    /**
     * Loads first so rules still only in the store are known. It then collects their keys before
     * clearing memory and deletes each stored record. Views already hidden keep their visibility,
     * and only the tracking is dropped.
     */
    public final void clearAll() {
        ensureLoaded();
        ArrayList arrayList = new ArrayList();
        ConcurrentHashMap concurrentHashMap = rulesByKey;
        for (List list : (Iterable<List>) concurrentHashMap.values()) {
            ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(list));
            for (Object rule : list) {
                arrayList2.add(((GodModeRule) rule).key());
            }
            CollectionUtils.addAll(arrayList, arrayList2);
        }
        concurrentHashMap.clear();
        hiddenViews.clear();
        hiddenViewsByActivity.clear();

        for (String key : (ArrayList<String>) arrayList) {
            Lazy lazyStore = CacheConstants.lazyStore;
            Lazy gsonHolder = GodModeRule.gsonHolder;
            CacheStore.removeRecord(key, NativeDataLoader.dataOne);
        }
    }

    /*
     * 懒加载：首次使用时从数据库读取规则，只加载一次
     */

    public final void ensureLoaded() {
        // The unlocked check is the fast path. Readiness is checked again inside the lock, and
        // when the loader is not ready it returns without setting loaded, so a later call retries.
        if (loaded) return;
        NativeDataLoader nativeDataLoader = NativeDataLoader.INSTANCE;
        if (!nativeDataLoader.isReady()) return;
        synchronized (this) {
            if (loaded) return;
            if (!nativeDataLoader.isReady()) return;
            Object tryCatchThrowable;
            try {
                loadFromDb();
                tryCatchThrowable = Unit.INSTANCE;
            } catch (Throwable th) {
                tryCatchThrowable = ErrorLogger.createFailure(th);
            }
            // Errors from loadFromDb are only logged. Rules added before the failure stay in
            // rulesByKey, and loaded is still set.
            Throwable thErrorOrNull = ResultUtils.exceptionOrNull(tryCatchThrowable);
            if (thErrorOrNull != null) {
                String tag = Logger.TAG;
                StringBuilder sb = new StringBuilder("GodMode loadFromDb error: ");
                sb.append(thErrorOrNull.getMessage());
                Logger.error(sb.toString());
            }
            loaded = true;
        }
    }

    /**
     * Removes every rule matched by a predicate built from id, unlinks any view recorded under
     * that key in each activity, and deletes the stored record. Visibility of the view is not
     * restored.
     */
    public final void clearRulesFor(String id) {
        ensureLoaded();
        Iterator it = rulesByKey.values().iterator();
        while (it.hasNext()) {
            CollectionUtils.removeIf((List) it.next(), new TopTabHook(id, 13));
        }
        Iterator it2 = hiddenViewsByActivity.values().iterator();

        while (it2.hasNext()) {
            WeakReference weakReference = (WeakReference) ((Map) it2.next()).remove(id);
            if (weakReference != null) {
                View view = (View) weakReference.get();
                if (view != null) {
                    hiddenViews.remove(view);
                }
            }
        }

        Lazy lazyStore = CacheConstants.lazyStore;
        Lazy gsonHolder = GodModeRule.gsonHolder;
        CacheStore.removeRecord(id, NativeDataLoader.dataOne);
    }
}
