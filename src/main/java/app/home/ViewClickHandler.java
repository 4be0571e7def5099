/*
 * Click listener whose action code picks one home-screen response. It can open the tutorial,
 * register or about dialog, show or load environment details, scroll the list to the top, or
 * choose between the user menu and the login dialog from cached login data. The last branch reads
 * an expiry time kept under a key derived from the cache key. It looks first in CacheStore's
 * in-memory map, then in its config table, and turns what it finds into a Long. Only an expiry
 * other than -1 that has not passed leads to parsing the stored user JSON with Gson. Otherwise the
 * entry is removed or ignored and the login dialog opens.
 */
package app.home;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CacheStore;
import app.cache.CacheStore;
import app.cache.TtlCache;
import app.ui.theme.EnvInfo;
import app.ui.theme.Logger;
import app.ui.theme.TipView;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.db.data.Config;
import cn.valsaria.tools.dialog.type.AboutDialog;
import cn.valsaria.tools.dialog.type.EnvironmentDetailDialog;
import cn.valsaria.tools.dialog.type.RegisterDialog;
import cn.valsaria.tools.dialog.type.TutorialWebDialog;
import cn.valsaria.tools.json.home.JsonHomeLoginUser;

import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import coroutines.CoroutineLauncher;
import util.ViewFactory;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.FragmentEffects;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * 0 tutorial, 1 register, 2 about, 3 environment details, 4 scroll to top, 5 login or user
     * menu; any other value takes the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public ViewClickHandler(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.action) {
            case 0:
                boolean z = MainActivity.busy;
                // Unlike the other dialog-opening cases, the tutorial leaves the tab selection
                // unchanged.
                final TutorialWebDialog tutorialWeb = new TutorialWebDialog(activity);
                tutorialWeb.show();
                return;
            case 1:
                boolean z2 = MainActivity.busy;
                // Tab selection follows the clicked view's id and is updated before the dialog
                // opens.
                activity.updateTabSelection(view.getId());
                final RegisterDialog register = new RegisterDialog(activity);
                register.show();
                return;
            case 2:
                boolean z3 = MainActivity.busy;
                activity.updateTabSelection(view.getId());
                final AboutDialog about = new AboutDialog(activity);
                about.show();
                return;
            case 3:
                EnvInfo envInfo = activity.callbackRegistry;
                // If environment info is already on the activity, it is shown at once. Otherwise a
                // loading coroutine starts and a plain tip appears, and the detail dialog does not
                // open on this click.
                if (envInfo != null) {
                    EnvironmentDetailDialog environmentDetail = new EnvironmentDetailDialog(activity);
                    environmentDetail.setData(envInfo).show();
                    return;
                }
                CoroutineScope owner = LifecycleOwnerKt.getLifecycleScope(activity);
                final LoadStatusCoroutine continuation = new LoadStatusCoroutine(activity, null);
                // This launch passes no dispatcher, unlike the IO launches in the other callbacks.
                CoroutineLauncher.launch(owner, null, continuation, 3);
                TipView.holder.showPlain(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                return;
            case 4:
                boolean z4 = MainActivity.busy;
                activity.updateTabSelection(view.getId());
                RecyclerView recyclerView = activity.recycler;
                // If recycler has not been assigned, the click throws the uninitialized-property
                // exception instead of doing nothing.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    return;
                } else {
                    String msg = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    Intrinsics.throwUninitializedPropertyAccessException(msg);
                    // Never reached, because the call before it always throws.
                    throw null;
                }
            case 5:
                boolean z5 = MainActivity.busy;
                activity.updateTabSelection(view.getId());
                TtlCache ttlCache = TtlCache.INSTANCE;
                String cacheKey = ViewFactory.decode(new byte[]{}, new byte[]{});
                Lazy loader = CacheStore.loader;
                // The expiry entry's key is built by ViewFactory.concat from the cache key and the
                // suffix _cache_ttl_at, then trimmed before lookup.
                String ttlKey = ViewFactory.concat(cacheKey, "_cache_ttl_at");
                // -1 means no known expiry. It is the fallback when nothing is stored or
                // conversion fails, and it makes this branch treat the user as not cached.
                Long expireAt = -1L;
                String trimmedKey = StringsKt.trim(ttlKey).toString();
                // The expiry time is read from memory first, then from the config table
                Object cached = CacheStore.memory.get(trimmedKey);
                boolean flag = true;
                if (cached != null) {
                    // A Long from memory is used as is; any other stored object goes through
                    // conversion by its runtime type or its text.
                    if (!(cached instanceof Long)) {
                        String text = cached.toString();
                        Object converted = text;
                        try {
                            // The target type is Long, and it is compared in turn with the int,
                            // long, double, float, boolean and String classes to pick a
                            // conversion.
                            KClass type = Reflection.getOrCreateKotlinClass(Long.class);
                            if (type.equals(Reflection.getOrCreateKotlinClass(int.class))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).intValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1 : 0;
                                } else {
                                    Double number = StringsKt.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (int) number.doubleValue();
                                    } else {
                                        converted = StringsKt.toIntOrNull(text);
                                    }
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(long.class))) {
                                if (cached instanceof Number) {
                                    // In the long branch, a Number is narrowed with longValue and
                                    // a Boolean gives 1 or 0. Text is tried as a double first, so
                                    // "12.9" becomes 12, and falls back to toLongOrNull.
                                    converted = ((Number) cached).longValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1L : 0L;
                                } else {
                                    Double number = StringsKt.toDoubleOrNull(text);
                                    if (number != null) {
                                        converted = (long) number.doubleValue();
                                    } else {
                                        converted = StringsKt.toLongOrNull(text);
                                    }
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(double.class))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).doubleValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0 : 0.0;
                                } else {
                                    converted = StringsKt.toDoubleOrNull(text);
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(float.class))) {
                                if (cached instanceof Number) {
                                    converted = ((Number) cached).floatValue();
                                } else if (cached instanceof Boolean) {
                                    converted = ((Boolean) cached).booleanValue() ? 1.0F : 0.0F;
                                } else {
                                    converted = StringsKt.toFloatOrNull(text);
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(boolean.class))) {
                                if (cached instanceof Boolean) {
                                    converted = (Boolean) cached;
                                } else if (cached instanceof Number) {
                                    // In the boolean branch, a Number counts as true unless its
                                    // int value is 0.
                                    converted = ((Number) cached).intValue() == 0 ? false : flag;
                                } else if (cached instanceof String) {
                                    // If the text equals the fixed string here, flag keeps its
                                    // initial true. Otherwise a strict boolean parse is tried,
                                    // then Boolean.parseBoolean.
                                    if (!Intrinsics.areEqual(converted,
                                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                        Boolean strict = StringsKt.toBooleanStrictOrNull(text);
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
                            } else if (!type.equals(Reflection.getOrCreateKotlinClass(String.class))) {
                                converted = null;
                            }
                            // A null conversion keeps the -1 fallback. A non-Long result makes
                            // this cast throw; the catch logs it and expireAt stays -1.
                            expireAt = (Long) (converted == null ? expireAt : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The converted value replaces the raw entry only in this local; the
                        // memory map is not updated on this path.
                        cached = expireAt;
                    }
                } else {
                    // Memory miss: the config table is read, and a missing row or a null value
                    // leaves expireAt at -1.
                    Config config = CacheStore.find(trimmedKey);
                    String value;
                    if (config != null) {
                        value = config.getValue();
                    } else {
                        value = null;
                    }
                    if (value != null) {
                        String text = value.toString();
                        Object converted = text;
                        try {
                            KClass type = Reflection.getOrCreateKotlinClass(Long.class);
                            if (type.equals(Reflection.getOrCreateKotlinClass(int.class))) {
                                Double number = StringsKt.toDoubleOrNull(text);
                                if (number != null) {
                                    converted = (int) number.doubleValue();
                                } else {
                                    converted = StringsKt.toIntOrNull(text);
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(long.class))) {
                                Double number = StringsKt.toDoubleOrNull(text);
                                if (number != null) {
                                    converted = (long) number.doubleValue();
                                } else {
                                    converted = StringsKt.toLongOrNull(text);
                                }
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(double.class))) {
                                converted = StringsKt.toDoubleOrNull(text);
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(float.class))) {
                                converted = StringsKt.toFloatOrNull(text);
                            } else if (type.equals(Reflection.getOrCreateKotlinClass(boolean.class))) {
                                if (!Intrinsics.areEqual(converted,
                                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    Boolean strict = StringsKt.toBooleanStrictOrNull(text);
                                    if (strict != null) {
                                        flag = strict;
                                    } else {
                                        flag = Boolean.parseBoolean(text);
                                    }
                                }
                                converted = flag;
                            } else if (!type.equals(Reflection.getOrCreateKotlinClass(String.class))) {
                                converted = null;
                            }
                            expireAt = (Long) (converted == null ? expireAt : converted);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ConcurrentHashMap memory = CacheStore.memory;
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    // The result, including the -1 fallback, is stored in memory, so later clicks
                    // find this key there and skip the table.
                    memory.put(trimmedKey, expireAt);
                    cached = expireAt;
                }
                // Example: with an expiry of 5000 ms and a current time of 6000 ms the entry has
                // passed, so it is removed and the login dialog opens. An expiry of -1 skips both
                // the clock check and the read.
                long expireTime = ((Number) cached).longValue();
                Object cachedUser;
                if (expireTime != -1L) {
                    if (System.currentTimeMillis() > expireTime) {
                        ttlCache.getClass();
                        // Expired data is dropped through TtlCache using the base cache key, not
                        // the expiry key.
                        TtlCache.remove(cacheKey);
                        cachedUser = null;
                    } else {
                        try {
                            Lazy currentLoader = CacheStore.loader;
                            Config config = CacheStore.find(cacheKey);
                            if (config != null) {
                                String value = config.getValue();
                                ttlCache.getClass();
                                // The stored JSON is parsed into a login user with the Gson
                                // instance held by TtlCache; a missing row gives null.
                                cachedUser = ((Gson) TtlCache.gsonLazy.getValue()).fromJson(value, JsonHomeLoginUser.class);
                            } else {
                                cachedUser = null;
                            }
                        } catch (Exception e) {
                            // A failed read or parse is logged with the key and treated as no
                            // cached user.
                            Object[] args = new Object[2];
                            String tag = Logger.tag;
                            args[0] = FragmentEffects.join("CacheConfig read error for key: ", cacheKey);
                            args[1] = e;
                            Logger.error(args);
                            cachedUser = null;
                        }
                    }
                } else {
                    cachedUser = null;
                }
                JsonHomeLoginUser data2 = (JsonHomeLoginUser) cachedUser;
                // A cached user opens the user menu; no user, an expired entry or an unreadable
                // one opens the login dialog.
                if (data2 != null) {
                    activity.showUserMenu(data2);
                    return;
                } else {
                    activity.showLoginDialog();
                    return;
                }
            default:
                boolean z7 = MainActivity.busy;
                // Any other action code passes the activity and a fixed string to this helper.
                com.bumptech.glide.c.K(activity, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                return;
        }
    }
}
