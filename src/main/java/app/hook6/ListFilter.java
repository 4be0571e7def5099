/*
 * Hooks a target app's list handling and removes entries from a list that an object holds. onHook
 * loads a class by name, finds a method by name and int return type, and installs a HookChain with
 * HookCallback(3) on it. registerHooks queues two StateResetter actions through l_2.q. filterItems
 * copies the list field of the object it is given, walks the copy and drops each entry that hits
 * the first enabled rule, then writes the copy back. logEvent is called with a short message for
 * each removal.
 */
package app.hook6;
import runtime.TypeRefs;
import runtime.Checks;
import runtime.TypeRefs;
import runtime.Checks;

import android.util.Log;
import android.util.LruCache;

import app.cache.CacheConstants;
import app.cache.CacheStore;
import app.common.text.StringUtils;
import app.core.HookContext;
import app.text.HookChain;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;
import finder.MethodFinder;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.json.JsonInputKey;

import com.bumptech.glide.c;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.data.l_2;

import runtime.Checks;
import runtime.TypeRefs;

import de.robv.android.xposed.XposedHelpers;

import hook.HookModule;
import hook.MatchType;
import hook.MethodQuery;
import hook.ResultMode;

import resolver.ResolverConfig;

import query.QueryBuilder;
import query.RequestBuilder;

import kotlin.Lazy;

import collections.ArrayUtils2;
import collections.CollectionUtils;

import reflect.FieldAccessor;
import reflect.MethodAccessor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListFilter extends HookModule {

    public final static ListFilter INSTANCE = new ListFilter();

    static {
        new LruCache<>(200);
    }

    @Override
    public final void onHook(HookContext arg) {
        // When the class can't be loaded, nothing is hooked and no error is reported.
        Class cls = AndroidViewHelper.loadClass(
                c.t(new byte[]{}, new byte[]{})
        );
        if (cls != null) {
            MethodFinder holder = new MethodFinder(27, cls);
            MethodQuery param = new MethodQuery(1);
            // The query matches on name and return type together, so only an int-returning method
            // of that name qualifies.
            param.match(MatchType.NAME, MatchType.RETURN_TYPE);
            param.name = c.t(new byte[]{}, new byte[]{});
            param.strict = true;
            param.returnType = TypeRefs.of(Integer.TYPE);

            // Only the first match is used if several are found.
            Method method = (Method) CollectionUtils.firstElement(
                    holder.find(param)
            );

            if (method == null) {
                Checks.checkNotNull(null,
                        c.t(new byte[]{}, new byte[]{})
                );
                method = null;
            }
            // Any failure while building or installing the chain is caught and logged with Log.e,
            // so the error does not propagate out of onHook.
            try {
                HookChain chain = new HookChain(
                        AppUtils.singletonList2(method),
                        ResultMode.DEFAULT
                );
                chain.callback = new HookCallback(3);
                chain.install();
            } catch (Throwable e) {
                Log.e(
                        c.t(new byte[]{}, new byte[]{}),
                        c.t(new byte[]{}, new byte[]{}),
                        e
                );
            }
        }
    }

    public static void registerHooks(Object param) {
        // Two resetters with indices 0 and 1 share the same param and are queued in that order.
        l_2.q(
                c.t(new byte[]{}, new byte[]{}),
                new StateResetter(0, param)
        );
        l_2.q(
                c.t(new byte[]{}, new byte[]{}),
                new StateResetter(1, param)
        );
    }

    // Removes the entries that match any enabled filter from the list held by the given object.
    public static void filterItems(Object param) {
        // Returns at once, leaving the list untouched, unless the l_2.r check on its key passes.
        if (!l_2.r(
                c.t(new byte[]{}, new byte[]{})
        )) {
            return;
        }
        List model;

        // The list is looked up as a field, searching superclasses too; any exception during the
        // lookup ends the method without changes.
        try {
            int version = ResolverConfig.version;
            QueryBuilder listQuery = AppUtils.asResolver(param).fieldQuery();
            listQuery.key = c.t(new byte[]{}, new byte[]{});
            listQuery.searchSuperclass();
            model = (List) ((FieldAccessor) CollectionUtils.firstOrNull(listQuery.resolve(null))).getValueOrNull();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (model == null) {
            return;
        }
        // Work on a copy, so removals through the iterator never touch the held list until the
        // final write-back.
        List list = new ArrayList();
        list.addAll(model);

        Iterator it = list.iterator();
        Lazy gsonLazy = CacheConstants.gsonLazy;
        // Keyword list read from CacheStore; a null or empty list skips keyword matching for every
        // entry.
        List blockedApps = CacheStore.getList(
                c.t(new byte[]{}, new byte[]{})
        );

        itemLoop:
        while (it.hasNext()) {
            Object obj = it.next();
            // Entry name; a null entry, a missing field or a null value all become the empty
            // string.
            String versionName;

            if (obj != null) {
                int version = ResolverConfig.version;
                QueryBuilder nameQuery = AppUtils.asResolver(obj).fieldQuery();
                nameQuery.key = c.t(new byte[]{}, new byte[]{});
                FieldAccessor nameField = (FieldAccessor) Caller.findField(nameQuery, null);
                if (nameField != null) {
                    String result = (String) nameField.getValueOrNull();
                    versionName = result != null ? result : "";
                } else {
                    versionName = "";
                }
            } else {
                versionName = "";
            }

            String mainPlugin = d_2.u(obj);
            String markerPlugin = d_2.y(obj);

            // An entry is dropped when any non-blank keyword is found in its name or in either of
            // the two d_2 strings, checked with StringUtils.contains and its flag set to true.
            if (blockedApps != null && !blockedApps.isEmpty()) {
                Iterator it2 = blockedApps.iterator();

                while (it2.hasNext()) {
                    String keyword = ((JsonInputKey) it2.next()).getKey();
                    if (!StringUtils.isBlank(keyword)) {
                        List candidates = ArrayUtils2.listOf(
                                new String[]{versionName, mainPlugin, markerPlugin}
                        );
                        if (candidates.isEmpty()) {
                            continue;
                        }

                        Iterator it3 = candidates.iterator();
                        while (it3.hasNext()) {
                            String candidate = (String) it3.next();
                            if (StringUtils.contains(candidate, keyword, true)) {
                                logEvent(c.t(new byte[]{}, new byte[]{}));
                                it.remove();
                                // Removal skips all later rules for this entry by continuing the
                                // outer labelled loop.
                                continue itemLoop;
                            }
                        }
                    }
                }
            }

            int duration = 0;
            boolean isPinned = false;

            // Pinned state is read first from a flag on a nested holder object; any exception here
            // is printed and treated as not pinned.
            try {
                int version = ResolverConfig.version;
                QueryBuilder holderQuery = AppUtils.asResolver(obj).fieldQuery();
                holderQuery.key = c.t(new byte[]{}, new byte[]{});
                holderQuery.searchSuperclass();
                Object holderValue = ((FieldAccessor) CollectionUtils.firstOrNull(holderQuery.resolve(null))).getValueOrNull();
                if (holderValue != null) {
                    QueryBuilder pinQuery = AppUtils.asResolver(holderValue).fieldQuery();
                    pinQuery.key = c.t(new byte[]{}, new byte[]{});
                    FieldAccessor pinField = (FieldAccessor) CollectionUtils.firstOrNull(pinQuery.resolve(null));
                    if (pinField != null) {
                        Boolean pinned = (Boolean) pinField.getValueOrNull();
                        if (pinned != null) {
                            isPinned = pinned.booleanValue();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isPinned = false;
            }

            // If the nested flag is absent or false, the flag is read straight from the entry,
            // with null counting as false.
            if (!isPinned) {
                int version = ResolverConfig.version;
                QueryBuilder pinQuery = AppUtils.asResolver(obj).fieldQuery();
                pinQuery.key = c.t(new byte[]{}, new byte[]{});
                Boolean pinned = (Boolean) ((FieldAccessor) Caller.findField(pinQuery, null)).getValueOrNull();
                isPinned = pinned != null ? pinned.booleanValue() : false;
            }

            // Most rules from here on are gated by their own l_2.r check, so a disabled rule never
            // removes anything, and the rules are tried in this fixed order.
            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (isPinned) {
                    logEvent(c.t(new byte[]{}, new byte[]{}));
                    it.remove();
                    continue;
                }
            }

            int version = ResolverConfig.version;
            RequestBuilder request = AppUtils.asResolver(obj).methodQuery();
            request.key = c.t(new byte[]{}, new byte[]{});
            // Calls a method on the entry reflectively; a null result counts as false.
            Boolean openResult = (Boolean) ((MethodAccessor) Caller.findMethod(request, null)).invokeOrNull();
            boolean canOpen = openResult != null ? openResult.booleanValue() : false;

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (canOpen) {
                    logEvent(c.t(new byte[]{}, new byte[]{}));
                    it.remove();
                    continue;
                }
            }

            // Only whether the named field holds a non-null value matters: non-null gives 1, null
            // gives 0.
            int isWidget = XposedHelpers.getObjectField(
                    obj, c.t(new byte[]{}, new byte[]{})
            ) != null ? 1 : 0;

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (isWidget != 0) {
                    logEvent(
                            c.t(new byte[]{}, new byte[]{})
                    );
                    it.remove();
                    continue;
                }
            }

            // The integer field read here drives four rules below, each compared against fixed
            // values; a null value matches none of them.
            QueryBuilder typeQuery = AppUtils.asResolver(obj).fieldQuery();
            typeQuery.key = c.t(new byte[]{}, new byte[]{});
            Integer itemId = (Integer) ((FieldAccessor) Caller.findField(typeQuery, null)).getValueOrNull();

            // Values 68 and 163 share a single check, unlike the later rules that each have their
            // own.
            boolean isBlockedType = l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            ) && (
                    (itemId != null && itemId == 68)
                            ||
                            (itemId != null && itemId == 163)
            );

            if (isBlockedType) {
                logEvent(c.t(new byte[]{}, new byte[]{}));
                it.remove();
                continue;
            }

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (itemId != null && itemId == 145) {
                    logEvent(c.t(new byte[]{}, new byte[]{}));
                    it.remove();
                    continue;
                }
            }

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (itemId != null && itemId == 140) {
                    logEvent(c.t(new byte[]{}, new byte[]{}));
                    it.remove();
                    continue;
                }
            }

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                if (
                        (itemId != null && itemId == 127)
                                ||
                                (itemId != null && itemId == 128)
                ) {
                    logEvent(
                            c.t(new byte[]{}, new byte[]{})
                    );
                    it.remove();
                    continue;
                }
            }

            // Duration is read from a field of a nested object and stays 0 when the holder, field
            // or value is missing, so such entries pass the length rule.
            QueryBuilder durationHolderQuery = AppUtils.asResolver(obj).fieldQuery();
            durationHolderQuery.key = c.t(new byte[]{}, new byte[]{});
            Object durationHolder = ((FieldAccessor) Caller.findField(durationHolderQuery, null)).getValueOrNull();

            if (durationHolder != null) {
                QueryBuilder durationQuery = AppUtils.asResolver(durationHolder).fieldQuery();
                durationQuery.key = c.t(new byte[]{}, new byte[]{});
                FieldAccessor durationField = (FieldAccessor) Caller.findField(durationQuery, null);
                if (durationField != null) {
                    Integer durationValue = (Integer) durationField.getValueOrNull();
                    if (durationValue != null) {
                        duration = durationValue;
                    }
                }
            }

            if (l_2.r(
                    c.t(new byte[]{}, new byte[]{})
            )) {
                // The limit defaults to 120 seconds, and a value from l_2.w below 1 is ignored.
                // For example, with limit 120 and duration 150000, 150000 > 120000, so the entry
                // is removed and the message "150" is logged.
                String limitKey = c.t(new byte[]{}, new byte[]{});
                int limitSeconds = 120;
                int configured = l_2.w(120, limitKey);
                if (configured >= 1) {
                    limitSeconds = configured;
                }

                if (duration > limitSeconds * 1000) {
                    logEvent(
                            "" + (duration / 1000) + ""
                    );
                    it.remove();
                    continue;
                }
            }

            // Size is read the same way through a nested holder and defaults to 0.
            QueryBuilder sizeHolderQuery = AppUtils.asResolver(obj).fieldQuery();
            sizeHolderQuery.key = c.t(new byte[]{}, new byte[]{});
            Object sizeHolder = ((FieldAccessor) Caller.findField(sizeHolderQuery, null)).getValueOrNull();

            long value = 0L;
            if (sizeHolder != null) {
                QueryBuilder sizeQuery = AppUtils.asResolver(sizeHolder).fieldQuery();
                sizeQuery.key = c.t(new byte[]{}, new byte[]{});
                FieldAccessor sizeField = (FieldAccessor) Caller.findField(sizeQuery, null);
                if (sizeField != null) {
                    Long sizeValue = (Long) sizeField.getValueOrNull();
                    if (sizeValue != null) {
                        value = sizeValue;
                    }
                }
            }

            // A threshold of 0 or below turns this rule off; otherwise entries whose value is
            // under it are removed. For example, threshold 1000 and value 400 logs "400/1000" and
            // removes the entry.
            long threshold = l_2.x(
                    0L,
                    c.t(new byte[]{}, new byte[]{})
            );

            // No continue is needed because this is the last rule in the loop.
            if (threshold > 0L && threshold > value) {
                logEvent("" + value + "/" + threshold);
                it.remove();
            }
        }

        // The filtered copy is written back when it still has entries or when the l_2.r check
        // fails. If everything was removed and the check passes, an error is logged and the held
        // list is left as it was.
        if (!(list.isEmpty()) || !l_2.r(
                c.t(new byte[]{}, new byte[]{})
        )) {
            int version = ResolverConfig.version;
            QueryBuilder listQuery = AppUtils.asResolver(param).fieldQuery();
            listQuery.key = c.t(new byte[]{}, new byte[]{});
            ((FieldAccessor) Caller.findField(listQuery, null)).setValue(list);
        } else {
            String tag = Logger.tag;
            Logger.error(
                    c.t(new byte[]{}, new byte[]{})
            );
            return;
        }
    }

    // The match result is computed and discarded.
    public static final void logEvent(String content) {
        StringUtils.contains(
                content,
                c.t(new byte[]{}, new byte[]{}),
                false
        );
    }
}
