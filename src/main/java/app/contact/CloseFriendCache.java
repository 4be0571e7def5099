/*
 * Keeps an in-memory map of close-friend records keyed by username and answers lookups on it.
 * ensureLoaded fills the map once from the close-friend DAO under the shared lock, and every
 * reader takes that same lock before touching the map. isCloseFriend, isCloseFriendEnabled and
 * getHiddenFriends first call the canUseCloseFriends gate; getCloseFriend and getAllCloseFriends
 * do not. The switch readers look in CacheStore.configMap first, fall back to a stored Config
 * record, and cache the resulting Boolean so that later calls skip the record query.
 */
package app.contact;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.CloseFriend;
import cn.valsaria.tools.db.data.Config;

import app.cache.CacheStore;
import app.cache.CacheStore;
import kotlin.Lazy;
import app.home.AppContext2;

import runtime.Checks;
import runtime.TypeRefs;
import kotlin.reflect.KClass;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionUtils;
import app.common.text.IntParser;
import app.common.text.NumberParser;
import app.common.text.StringUtils;

/**
 * 密友名单内存缓存
 */
public abstract class CloseFriendCache {
    /**
     * Set only after the map has been filled. Because it is volatile, a thread that reads true
     * also sees the filled map without taking the lock, and the unlocked first check in
     * ensureLoaded relies on that.
     */
    public static volatile boolean loaded;
    /**
     * Holds CloseFriend records keyed by username; every read and write of it in this class
     * happens while holding lock.
     */
    public static final SizeLimitedMap cache = new SizeLimitedMap(100, 0.75f, true, 3);
    /**
     * Monitor that guards both cache and the check-then-set of loaded inside ensureLoaded.
     */
    public static final Object lock = new Object();

    /**
     * Loads the whole close-friend table into cache on first use with double-checked locking. The
     * unlocked check keeps later calls cheap, and the second check under the lock stops a thread
     * that was waiting from loading a second time.
     */
    public static void ensureLoaded() {
        if (loaded) return;
        synchronized (lock) {
            if (loaded) return;
            // The DAO query runs while holding lock, so concurrent readers block until the load
            // ends. If it throws, loaded stays false and the next call tries again.
            List<CloseFriend> friends = ErrorLogger.getInstance().getCloseFriendDao().loadAll();
            // Same monitor as the outer block; Java monitors are reentrant, so this nested block
            // does not deadlock.
            synchronized (CloseFriendCache.lock) {
                // Clearing first makes the map reflect only this load, with nothing left over from
                // earlier puts.
                CloseFriendCache.cache.clear();
                for (CloseFriend f : friends) {
                    // Records with a null username are dropped because they could never be looked
                    // up. When two records share a username, the later one in the list replaces
                    // the earlier.
                    if (f.getUsername() != null) {
                        CloseFriendCache.cache.put(f.getUsername(), f);
                    }
                }
            }
            // Written last, so no thread can see loaded as true before the map is complete.
            loaded = true;
        }
    }

    /**
     * Returns a Boolean switch from config, defaulting to false. A value already in
     * CacheStore.configMap takes priority; otherwise the stored Config record is read and parsed,
     * and the result is put into configMap for later calls.
     */
    public static boolean readSwitch() {
        // forces class initialisation of CacheStore
        Lazy storage = CacheStore.storage;
        // The trimmed key from c.t serves both the configMap lookup and the record query below.
        String key = StringUtils.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();
        // Default result used whenever no value is found, the parse yields null, or parsing
        // throws.
        Boolean flag = Boolean.FALSE;
        Object cached = CacheStore.configMap.get(key);
        Object parsedValue = null;
        // A cached Boolean is used as is and skips all parsing. Any other cached type is converted
        // below without writing the result back, so that conversion repeats on every call.
        if (cached != null) {
            if (!(cached instanceof Boolean)) {
                String stringCached = cached.toString();
                try {
                    // The target type is fixed to Boolean, and the chain picks a branch by
                    // comparing that reference with each candidate. A branch that yields a
                    // non-Boolean makes the cast at the end throw; the catch prints it and flag
                    // stays false.
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Integer.valueOf(((Number) cached).intValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            // Strings go through the double parser first, so "2.9" becomes 2 by
                            // truncation; the integer parser is tried only when that returns null.
                            Double number = NumberParser.parseDouble(stringCached);
                            if (number != null) {
                                parsedValue = Integer.valueOf((int) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseInt(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Long.valueOf(((Number) cached).longValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            // Same two-step parse as the Integer branch, truncating toward zero:
                            // "-3.7" gives -3.
                            Double number = NumberParser.parseDouble(stringCached);
                            if (number != null) {
                                parsedValue = Long.valueOf((long) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseLong(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Double.valueOf(((Number) cached).doubleValue());
                        } else if (cached instanceof Boolean) {
                            // Booleans become 1.0 for true and 0.0 for false.
                            parsedValue = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                        } else {
                            parsedValue = NumberParser.parseDouble(stringCached);
                        }
                    } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Float.valueOf(((Number) cached).floatValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                        } else {
                            parsedValue = NumberParser.parseFloat(stringCached);
                        }
                    } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cached instanceof Boolean) {
                            parsedValue = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            // A number counts as true when its int value is non-zero, so 0.4
                            // truncates to 0 and gives false, while 2 gives true.
                            parsedValue = Boolean.valueOf(((Number) cached).intValue() != 0);
                        } else if (cached instanceof String) {
                            // A string equal to the c.t result counts as true before any other
                            // parsing is tried.
                            if (Checks.areEqual(stringCached, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                parsedValue = true;
                            } else {
                                // When the lenient parser returns null, Boolean.parseBoolean
                                // decides, and it yields true only for "true" in any letter case.
                                Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringCached);
                                parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsedValue = stringCached;
                    }
                    // A null parse result keeps the false default instead of failing.
                    flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the local variable is replaced; configMap still holds the original
                // non-Boolean value.
                cached = flag;
            }
        } else {
            // Nothing cached, so the stored Config record is read instead; a missing record or a
            // null value leaves flag at false.
            Config configRecord = CacheStore.queryConfig(key);
            String value = configRecord != null ? configRecord.getValue() : null;
            if (value != null) {
                String stringValue = value.toString();
                try {
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(Integer.TYPE))) {
                        // No Number or Boolean checks are needed on this path because the record
                        // value is declared as a String.
                        Double number = NumberParser.parseDouble(stringValue);
                        if (number != null) {
                            parsedValue = Integer.valueOf((int) number.doubleValue());
                        } else {
                            parsedValue = IntParser.parseInt(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                        Double number = NumberParser.parseDouble(stringValue);
                        if (number != null) {
                            parsedValue = Long.valueOf((long) number.doubleValue());
                        } else {
                            parsedValue = IntParser.parseLong(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                        parsedValue = NumberParser.parseDouble(stringValue);
                    } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                        parsedValue = NumberParser.parseFloat(stringValue);
                    } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                        // Same string rules as on the cached path: the c.t match first, then the
                        // lenient parser, then Boolean.parseBoolean.
                        if (Checks.areEqual(stringValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            parsedValue = true;
                        } else {
                            Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringValue);
                            parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsedValue = stringValue;
                    }
                    flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // The result is cached even when it is the false default, so a missing record is
            // queried only once while this configMap entry remains.
            CacheStore.configMap.put(key, flag);
            cached = flag;
        }
        // Every path reaching here leaves a Boolean in cached: either it already was one, or it
        // was replaced by flag.
        return ((Boolean) cached).booleanValue();
    }

    /**
     * Reads a config switch with the same steps as readSwitch: the configMap value first, then the
     * Config record, and false by default. Its key comes from its own c.t call.
     */
    public static boolean readFriendSwitch() {
        // forces class initialisation of CacheStore
        Lazy storage = CacheStore.storage;
        // The trimmed key serves both the configMap lookup and the record query.
        String key = StringUtils.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();
        Boolean flag = Boolean.FALSE;
        Object cached = CacheStore.configMap.get(key);
        Object parsedValue = null;
        if (cached != null) {
            // A cached Boolean is returned directly; other cached values are converted on each
            // call and are not written back.
            if (!(cached instanceof Boolean)) {
                String stringCached = cached.toString();
                try {
                    // The target type is Boolean, so only a Boolean parse result survives the cast
                    // before the catch. Any other result is printed by the catch, and the switch
                    // reads false.
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(Integer.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Integer.valueOf(((Number) cached).intValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1 : 0;
                        } else {
                            // Double parse first, truncating to int; the integer parse runs only
                            // if that yields null.
                            Double number = NumberParser.parseDouble(stringCached);
                            if (number != null) {
                                parsedValue = Integer.valueOf((int) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseInt(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Long.valueOf(((Number) cached).longValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1L : 0L;
                        } else {
                            Double number = NumberParser.parseDouble(stringCached);
                            if (number != null) {
                                parsedValue = Long.valueOf((long) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseLong(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Double.valueOf(((Number) cached).doubleValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                        } else {
                            parsedValue = NumberParser.parseDouble(stringCached);
                        }
                    } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                        if (cached instanceof Number) {
                            parsedValue = Float.valueOf(((Number) cached).floatValue());
                        } else if (cached instanceof Boolean) {
                            parsedValue = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                        } else {
                            parsedValue = NumberParser.parseFloat(stringCached);
                        }
                    } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (cached instanceof Boolean) {
                            parsedValue = (Boolean) cached;
                        } else if (cached instanceof Number) {
                            // A non-zero int value means true; 0.5 truncates to 0 and gives false.
                            parsedValue = Boolean.valueOf(((Number) cached).intValue() != 0);
                        } else if (cached instanceof String) {
                            if (Checks.areEqual(stringCached, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                parsedValue = true;
                            } else {
                                // A lenient parse returning null falls back to
                                // Boolean.parseBoolean.
                                Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringCached);
                                parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringCached);
                            }
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsedValue = stringCached;
                    }
                    // A null parse result keeps the false default.
                    flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cached = flag;
            }
        } else {
            // Cache miss: the stored record is read, and no record or a null value leaves flag
            // false.
            Config configRecord = CacheStore.queryConfig(key);
            String value = configRecord != null ? configRecord.getValue() : null;
            if (value != null) {
                String stringValue = value.toString();
                try {
                    KClass type = TypeRefs.of(Boolean.class);
                    if (type.equals(TypeRefs.of(Integer.TYPE))) {
                        Double number = NumberParser.parseDouble(stringValue);
                        if (number != null) {
                            parsedValue = Integer.valueOf((int) number.doubleValue());
                        } else {
                            parsedValue = IntParser.parseInt(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                        Double number = NumberParser.parseDouble(stringValue);
                        if (number != null) {
                            parsedValue = Long.valueOf((long) number.doubleValue());
                        } else {
                            parsedValue = IntParser.parseLong(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                        parsedValue = NumberParser.parseDouble(stringValue);
                    } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                        parsedValue = NumberParser.parseFloat(stringValue);
                    } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                        if (Checks.areEqual(stringValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                            parsedValue = true;
                        } else {
                            Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringValue);
                            parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringValue);
                        }
                    } else if (type.equals(TypeRefs.of(String.class))) {
                        parsedValue = stringValue;
                    }
                    flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // Stores the result, default included, so the next call takes the cached path.
            CacheStore.configMap.put(key, flag);
            cached = flag;
        }
        // cached is a Boolean on every path that reaches this line.
        return ((Boolean) cached).booleanValue();
    }

    /**
     * True only when the gate allows close friends and the username is a key in the loaded map.
     * Null or blank names return false before any loading happens.
     */
    public static boolean isCloseFriend(String username) {
        if (username == null || StringUtils.isBlank(username)) return false;
        // The gate is checked before ensureLoaded, so a user who fails it never triggers the DAO
        // load through this method.
        if (!canUseCloseFriends()) return false;
        ensureLoaded();
        // The lookup holds the lock because the map is filled under that same lock.
        synchronized (lock) {
            return cache.containsKey(username);
        }
    }

    /**
     * Requires the gate, an existing record for the username, and the switch from
     * readFriendSwitch. The switch is read once per call and does not depend on which friend
     * matched.
     */
    public static boolean isCloseFriendEnabled(String username) {
        if (username == null || StringUtils.isBlank(username)) return false;
        if (!canUseCloseFriends()) return false;
        // getCloseFriend loads the map if needed and returns null for unknown names, which ends
        // the check with false.
        CloseFriend f = getCloseFriend(username);
        if (f == null) return false;
        return readFriendSwitch();
    }

    /**
     * Collects the records whose getShow is false. Returns null, not an empty list, when the gate
     * fails, so callers must check for null; with the gate open and no hidden friends, the list is
     * empty.
     */
    public static ArrayList<CloseFriend> getHiddenFriends() {
        if (!canUseCloseFriends()) return null;
        ensureLoaded();
        synchronized (lock) {
            // A new list is filled under the lock, so callers can iterate it without holding lock.
            ArrayList<CloseFriend> hidden = new ArrayList<>();
            for (Object value : cache.values()) {
                // The cast is needed because values() is not typed as CloseFriend; within this
                // class only CloseFriend records are put into the map.
                CloseFriend friend = (CloseFriend) value;
                if (!friend.getShow()) {
                    hidden.add(friend);
                }
            }
            return hidden;
        }
    }

    /**
     * Decides whether the close-friend feature is available: the user must be logged in, have
     * login info, be at level 1 or above and hold an unexpired exp, and the stored switch must
     * read true.
     */
    public static boolean canUseCloseFriends() {
        AppContext2 instance = AppContext2.instance;
        if (!AppContext2.isLoggedIn()) return false;
        JsonLoginInfo user = AppContext2.getLoginInfo();
        if (user == null) return false;
        if (user.getLevel() < 1) return false;
        // An exp of 0 skips the expiry check. Otherwise exp is compared with the clock in whole
        // seconds, so exp 1700 against a clock at 1800 returns false, while exp equal to the
        // current second still passes.
        if (user.getExp() != 0) {
            long nowSecs = System.currentTimeMillis() / 1000;
            if (user.getExp() < nowSecs) return false;
        }
        // Checks login again before reading the switch, which follows the same
        // configMap-then-record steps as readSwitch.
        if (AppContext2.isLoggedIn()) {
            // forces class initialisation of CacheStore
            Lazy storage = CacheStore.storage;
            // Trimmed key for the switch that gates the feature.
            String key = StringUtils.trim(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).toString();
            Boolean flag = Boolean.FALSE;
            Object cached = CacheStore.configMap.get(key);
            Object parsedValue = null;
            if (cached != null) {
                // A cached non-Boolean value is converted on each call and never stored back.
                if (!(cached instanceof Boolean)) {
                    String stringCached = cached.toString();
                    try {
                        // Only a Boolean result passes the cast below; any other result is printed
                        // by the catch and leaves flag false, which closes the gate.
                        KClass type = TypeRefs.of(Boolean.class);
                        if (type.equals(TypeRefs.of(Integer.TYPE))) {
                            if (cached instanceof Number) {
                                parsedValue = Integer.valueOf(((Number) cached).intValue());
                            } else if (cached instanceof Boolean) {
                                parsedValue = ((Boolean) cached).booleanValue() ? 1 : 0;
                            } else {
                                Double number = NumberParser.parseDouble(stringCached);
                                if (number != null) {
                                    parsedValue = Integer.valueOf((int) number.doubleValue());
                                } else {
                                    parsedValue = IntParser.parseInt(stringCached);
                                }
                            }
                        } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                            if (cached instanceof Number) {
                                parsedValue = Long.valueOf(((Number) cached).longValue());
                            } else if (cached instanceof Boolean) {
                                parsedValue = ((Boolean) cached).booleanValue() ? 1L : 0L;
                            } else {
                                Double number = NumberParser.parseDouble(stringCached);
                                if (number != null) {
                                    parsedValue = Long.valueOf((long) number.doubleValue());
                                } else {
                                    parsedValue = IntParser.parseLong(stringCached);
                                }
                            }
                        } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                            if (cached instanceof Number) {
                                parsedValue = Double.valueOf(((Number) cached).doubleValue());
                            } else if (cached instanceof Boolean) {
                                parsedValue = ((Boolean) cached).booleanValue() ? 1.0d : 0.0d;
                            } else {
                                parsedValue = NumberParser.parseDouble(stringCached);
                            }
                        } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                            if (cached instanceof Number) {
                                parsedValue = Float.valueOf(((Number) cached).floatValue());
                            } else if (cached instanceof Boolean) {
                                parsedValue = ((Boolean) cached).booleanValue() ? 1.0f : 0.0f;
                            } else {
                                parsedValue = NumberParser.parseFloat(stringCached);
                            }
                        } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                            if (cached instanceof Boolean) {
                                parsedValue = (Boolean) cached;
                            } else if (cached instanceof Number) {
                                // Any non-zero int value counts as true.
                                parsedValue = Boolean.valueOf(((Number) cached).intValue() != 0);
                            } else if (cached instanceof String) {
                                if (Checks.areEqual(stringCached, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                    parsedValue = true;
                                } else {
                                    Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringCached);
                                    parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringCached);
                                }
                            }
                        } else if (type.equals(TypeRefs.of(String.class))) {
                            parsedValue = stringCached;
                        }
                        flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cached = flag;
                }
            } else {
                // No cached entry, so the Config record is read; a missing record leaves the
                // switch false.
                Config configRecord = CacheStore.queryConfig(key);
                String value = configRecord != null ? configRecord.getValue() : null;
                if (value != null) {
                    String stringValue = value.toString();
                    try {
                        KClass type = TypeRefs.of(Boolean.class);
                        if (type.equals(TypeRefs.of(Integer.TYPE))) {
                            Double number = NumberParser.parseDouble(stringValue);
                            if (number != null) {
                                parsedValue = Integer.valueOf((int) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseInt(stringValue);
                            }
                        } else if (type.equals(TypeRefs.of(Long.TYPE))) {
                            Double number = NumberParser.parseDouble(stringValue);
                            if (number != null) {
                                parsedValue = Long.valueOf((long) number.doubleValue());
                            } else {
                                parsedValue = IntParser.parseLong(stringValue);
                            }
                        } else if (type.equals(TypeRefs.of(Double.TYPE))) {
                            parsedValue = NumberParser.parseDouble(stringValue);
                        } else if (type.equals(TypeRefs.of(Float.TYPE))) {
                            parsedValue = NumberParser.parseFloat(stringValue);
                        } else if (type.equals(TypeRefs.of(Boolean.TYPE))) {
                            if (Checks.areEqual(stringValue, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                                parsedValue = true;
                            } else {
                                Boolean parsedBoolean = StringUtils.parseBooleanOrNull(stringValue);
                                parsedValue = parsedBoolean != null ? parsedBoolean : Boolean.parseBoolean(stringValue);
                            }
                        } else if (type.equals(TypeRefs.of(String.class))) {
                            parsedValue = stringValue;
                        }
                        flag = (Boolean) (parsedValue == null ? flag : parsedValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                // Caches the result, false default included, so later calls skip the record query.
                CacheStore.configMap.put(key, flag);
                cached = flag;
            }
            // A true switch opens the gate; false falls through to the final return.
            if (((Boolean) cached).booleanValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the record stored for username, or null for null, blank or unknown names. Unlike
     * isCloseFriend it skips the gate, so it loads the map even for users who cannot use the
     * feature.
     */
    public static CloseFriend getCloseFriend(String username) {
        if (username == null || StringUtils.isBlank(username)) return null;
        ensureLoaded();
        synchronized (lock) {
            return (CloseFriend) cache.get(username);
        }
    }

    /**
     * Returns every loaded record, with the list built under the lock. There is no gate check
     * here, so it works for any caller.
     */
    public static List<CloseFriend> getAllCloseFriends() {
        ensureLoaded();
        synchronized (lock) {
            return CollectionUtils.toList(cache.values());
        }
    }

    /**
     * Persists enabled under the key from c.t via CacheStore.putConfig.
     */
    public static void setEnabled(boolean enabled) {
        // forces class initialisation of CacheStore
        Lazy storage = CacheStore.storage;
        String key = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        CacheStore.putConfig(enabled, key);
    }

}
