/*
 * Adds entries to a preference screen through reflection, and flips the state of a switch-like
 * entry. Each add method first calls containsKeyValue and does nothing when an entry with the same
 * key value is already on the screen. Otherwise it loads a class by name, builds an instance with
 * the top activity, and sets key, title and summary through methods found by parameter type. It
 * then inserts the entry into the screen at an int position. Every reflective step runs in its own
 * try, turns a Throwable into a failure object and logs it, so one failed step does not stop the
 * steps after it. containsKeyValue uses fieldNameCache across calls to remember which field holds
 * a preference's key.
 */
package app.contact;

import app.home.AppContext2;
import app.hook6.UiHelpers;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import kotlin.jvm.functions.Function1;

import de.robv.android.xposed.XposedHelpers;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import collections.CollectionUtils;

import de.robv.android.xposed.XposedHelpers;

import finder.FieldFinder;
import finder.MethodFinder;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import reflect.FieldAccessor;
import reflect.MethodAccessor;

import resolver.ObjectResolver;

import kotlin.Result.Failure;
import core.ResultUtils;
import runtime.Unit;

/**
 * Holds only static members. Its one piece of state is fieldNameCache, which only containsKeyValue
 * reads and fills.
 */
public final class WxPreferenceHelper {
    // Preference class -> name of its key field, found once by field type
    public static final ConcurrentHashMap<Class<?>, String> fieldNameCache = new ConcurrentHashMap<>();

    /**
     * Adds one entry at position 2 and returns nothing, so callers cannot learn whether it was
     * added. A duplicate key value, a class that fails to load, or any failed step only ends in
     * log lines.
     */
    public static void addWxContactPreference(Object screen, String title, String value, String summary) {
        // Ends up as null, the new instance, or a failure object from the outer catch. Only the
        // failure case is logged at the end.
        Object contact_obj;
        try {
            String wxContactClass = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // This dedupe check runs before any object is built, so a repeated call with the same
            // value makes no second entry. If containsKeyValue itself throws, the outer catch
            // turns that into the final log line.
            boolean exists = containsKeyValue(screen, value);
            // Set to null before the branch, so an existing key or a class that fails to load
            // reaches the final check with no error to log.
            contact_obj = null;
            if (!exists) {
                // A null class skips all setup silently. Nothing is logged for this case.
                Class clazz_contact = AndroidViewHelper.loadClass(wxContactClass);
                if (clazz_contact != null) {
                    // The constructor gets a single argument, the activity from
                    // AppContext2.getTopActivity().
                    contact_obj = XposedHelpers.newInstance(clazz_contact, new Object[]{AppContext2.getTopActivity()});
                    ObjectResolver contactRef = AppUtils.asResolver(contact_obj);
                    Object keyResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        // The finder matches a method by one parameter type, given as a class
                        // name, and a void return. Every later step builds a fresh finder the same
                        // way.
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        // If no method matches, firstOrNull gives null and the invoke throws a
                        // NullPointerException. The catch below records that as a failure instead
                        // of aborting the whole add.
                        keyResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(value);
                    } catch (Throwable th) {
                        keyResult = ErrorLogger.createFailure(th);
                    }
                    Throwable keyError = ResultUtils.exceptionOf(keyResult);
                    if (keyError != null) {
                        Logger.error("Preference.setKey failed: " + keyError.getClass().getSimpleName() + ": " + keyError.getMessage());
                    }
                    // Unlike the key step, success is recorded as Boolean.TRUE. The method's
                    // return value is not kept, so the title fallback below can test a plain flag.
                    Object summaryResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(summary);
                        summaryResult = Boolean.TRUE;
                    } catch (Throwable th) {
                        summaryResult = ErrorLogger.createFailure(th);
                    }
                    // A successful call gives true and a caught failure gives false. Only this
                    // flag decides whether the title fallback below runs.
                    boolean summarySet = (Boolean) (summaryResult instanceof Failure ? Boolean.FALSE : summaryResult);
                    Object titleResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        // Takes the second match, index 1, not the first. With fewer than two
                        // matches, get throws, and the failure is logged as setTitle[1].
                        titleResult = ((MethodAccessor) finder.find(null).get(1)).invoke(title);
                    } catch (Throwable th) {
                        titleResult = ErrorLogger.createFailure(th);
                    }
                    Throwable titleError = ResultUtils.exceptionOf(titleResult);
                    if (titleError != null) {
                        Logger.error("Preference.setTitle[1] failed: " + titleError.getClass().getSimpleName() + ": " + titleError.getMessage());
                        // The fallback runs only when both the title call and the summary call
                        // failed. If the summary succeeded, a failed title is just logged.
                        if (!summarySet) {
                            Object fallbackResult;
                            try {
                                MethodFinder finder = contactRef.method();
                                finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                finder.returnType = void.class;
                                finder.superclass();
                                // Retries with the first match instead of the second, passing the
                                // title text.
                                fallbackResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(title);
                            } catch (Throwable th) {
                                fallbackResult = ErrorLogger.createFailure(th);
                            }
                            Throwable fallbackError = ResultUtils.exceptionOf(fallbackResult);
                            if (fallbackError != null) {
                                Logger.error("Preference.setTitle fallback failed: " + fallbackError.getClass().getSimpleName() + ": "
                                        + fallbackError.getMessage());
                            }
                        }
                    }
                    Object addResult;
                    try {
                        // This lookup runs on the screen, not the new entry. It matches a
                        // two-parameter method whose second parameter is int.
                        MethodFinder finder = AppUtils.asResolver(screen).method();
                        Object[] parameterTypes = new Object[2];
                        parameterTypes[0] = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        parameterTypes[1] = int.class;
                        finder.parameters(parameterTypes);
                        finder.superclass();
                        // Inserts at the fixed position 2. It runs even if key, title or summary
                        // failed, so a partly set-up entry can still be added.
                        addResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(contact_obj, 2);
                    } catch (Throwable th) {
                        addResult = ErrorLogger.createFailure(th);
                    }
                    Throwable addError = ResultUtils.exceptionOf(addResult);
                    if (addError != null) {
                        Logger.error("PreferenceScreen.addPreference failed: " + addError.getClass().getSimpleName() + ": "
                                + addError.getMessage());
                    }
                }
            }
        } catch (Throwable th) {
            // Replaces the object with a failure so that the check below logs the error. This
            // covers throws from containsKeyValue, loadClass or newInstance.
            contact_obj = ErrorLogger.createFailure(th);
        }
        // Errors already caught inside a step are logged there. Here only a Throwable that reached
        // the outer catch is reported.
        Throwable exceptionOrNull = ResultUtils.exceptionOf(contact_obj);
        if (exceptionOrNull != null) {
            Logger.error("addWxContactPreference failed: " + exceptionOrNull.getClass().getSimpleName() + ": " + exceptionOrNull.getMessage());
        }
    }

    /**
     * Same steps as addWxContactPreference, but the caller picks the position and gets the entry
     * back. For example, position 0 passes 0 to the add call, where the other method always passes
     * 2.
     */
    public static Object addWxContactPreferenceForResult(int position, Object screen, String title, String value, String summary) {
        Object preference_obj;
        try {
            String wxContactClass = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            // A matching key value skips everything, and the method then returns null.
            if (!containsKeyValue(screen, value)) {
                Class clazz_contact = AndroidViewHelper.loadClass(wxContactClass);
                if (clazz_contact != null) {
                    // From here on this variable is the return value, even if a later step,
                    // including the add, fails.
                    preference_obj = XposedHelpers.newInstance(clazz_contact, new Object[]{AppContext2.getTopActivity()});
                    ObjectResolver contactRef = AppUtils.asResolver(preference_obj);
                    Object keyResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        keyResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(value);
                    } catch (Throwable th) {
                        keyResult = ErrorLogger.createFailure(th);
                    }
                    Throwable keyError = ResultUtils.exceptionOf(keyResult);
                    if (keyError != null) {
                        Logger.error("Preference.setKey failed: " + keyError.getClass().getSimpleName() + ": " + keyError.getMessage());
                    }
                    Object summaryResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(summary);
                        summaryResult = Boolean.TRUE;
                    } catch (Throwable th) {
                        summaryResult = ErrorLogger.createFailure(th);
                    }
                    boolean summarySet = (Boolean) (summaryResult instanceof Failure ? Boolean.FALSE : summaryResult);
                    Object titleResult;
                    try {
                        MethodFinder finder = contactRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        titleResult = ((MethodAccessor) finder.find(null).get(1)).invoke(title);
                    } catch (Throwable th) {
                        titleResult = ErrorLogger.createFailure(th);
                    }
                    Throwable titleError = ResultUtils.exceptionOf(titleResult);
                    if (titleError != null) {
                        Logger.error("Preference.setTitle[1] failed: " + titleError.getClass().getSimpleName() + ": " + titleError.getMessage());
                        if (!summarySet) {
                            Object fallbackResult;
                            try {
                                MethodFinder finder = contactRef.method();
                                finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                                finder.returnType = void.class;
                                finder.superclass();
                                fallbackResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(title);
                            } catch (Throwable th) {
                                fallbackResult = ErrorLogger.createFailure(th);
                            }
                            Throwable fallbackError = ResultUtils.exceptionOf(fallbackResult);
                            if (fallbackError != null) {
                                Logger.error("Preference.setTitle fallback failed: " + fallbackError.getClass().getSimpleName() + ": "
                                        + fallbackError.getMessage());
                            }
                        }
                    }
                    Object addResult;
                    try {
                        MethodFinder finder = AppUtils.asResolver(screen).method();
                        Object[] parameterTypes = new Object[2];
                        parameterTypes[0] = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        parameterTypes[1] = int.class;
                        finder.parameters(parameterTypes);
                        finder.superclass();
                        // The caller's position goes straight to the screen's add method. This
                        // method does no range check.
                        addResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(preference_obj, position);
                    } catch (Throwable th) {
                        addResult = ErrorLogger.createFailure(th);
                    }
                    Throwable addError = ResultUtils.exceptionOf(addResult);
                    if (addError != null) {
                        Logger.error("PreferenceScreen.addPreference failed: " + addError.getClass().getSimpleName() + ": "
                                + addError.getMessage());
                    }
                } else {
                    // No class to load means nothing was built, so the caller gets null.
                    preference_obj = null;
                }
            } else {
                // The key value is already present, so null is returned and no duplicate is built.
                preference_obj = null;
            }
        } catch (Throwable th) {
            // Storing the failure here lets the log below fire. The return statement then maps it
            // to null.
            preference_obj = ErrorLogger.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOf(preference_obj);
        if (exceptionOrNull != null) {
            Logger.error("addWxContactPreference failed: " + exceptionOrNull.getClass().getSimpleName() + ": " + exceptionOrNull.getMessage());
        }
        // Returns null for a duplicate, a missing class or an outer failure. Otherwise it returns
        // the built object, whether or not its setup steps succeeded.
        return !(preference_obj instanceof Failure) ? preference_obj : null;
    }

    /**
     * Adds a toggle entry at position 2. Its summary text is picked by checked, and the title is
     * set through its own method lookup.
     */
    public static void addWxSwitchPreference(Object screen, String title, String value, boolean checked) {
        Object toggle_obj;
        try {
            String switchClass = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            boolean exists = containsKeyValue(screen, value);
            // Starts as null so that the duplicate and missing-class paths reach the final check
            // with nothing to log.
            toggle_obj = null;
            if (!exists) {
                Class clazz_toggle = AndroidViewHelper.loadClass(switchClass);
                if (clazz_toggle != null) {
                    // This constructor gets two arguments, the activity and null, unlike the
                    // one-argument constructor used for the contact entry.
                    toggle_obj = XposedHelpers.newInstance(clazz_toggle, new Object[]{AppContext2.getTopActivity(), null});
                    ObjectResolver toggleRef = AppUtils.asResolver(toggle_obj);
                    Object keyResult;
                    try {
                        MethodFinder finder = toggleRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        keyResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(value);
                    } catch (Throwable th) {
                        keyResult = ErrorLogger.createFailure(th);
                    }
                    Throwable keyError = ResultUtils.exceptionOf(keyResult);
                    if (keyError != null) {
                        Logger.error("SwitchKeyValuePreference.setKey failed: " + keyError.getClass().getSimpleName() + ": "
                                + keyError.getMessage());
                    }
                    Object titleMethod;
                    try {
                        MethodFinder finder = toggleRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        // Only the method is taken from the finder here; the call happens further
                        // down. With fewer than two matches, get throws and the failure sends the
                        // code to the retry below.
                        titleMethod = (MethodAccessor) finder.find(null).get(1);
                    } catch (Throwable th) {
                        titleMethod = ErrorLogger.createFailure(th);
                    }
                    // Fall back to the first match when there is no second overload
                    if (ResultUtils.exceptionOf(titleMethod) != null) {
                        // This retry sits outside any inner try. A throw here goes to the outer
                        // catch, and the title, summary and add steps are then skipped.
                        MethodFinder finder = toggleRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        titleMethod = (MethodAccessor) CollectionUtils.firstOrNull(finder.find(null));
                    }
                    // If the retry found no match this is null, and the invoke below throws a
                    // NullPointerException. That is caught and logged as a setTitle failure.
                    MethodAccessor access$setTitle = (MethodAccessor) titleMethod;
                    Object titleResult;
                    try {
                        titleResult = access$setTitle.invoke(title);
                    } catch (Throwable th) {
                        titleResult = ErrorLogger.createFailure(th);
                    }
                    Throwable titleError = ResultUtils.exceptionOf(titleResult);
                    if (titleError != null) {
                        Logger.error("SwitchKeyValuePreference.setTitle failed: " + titleError.getClass().getSimpleName() + ": "
                                + titleError.getMessage());
                    }
                    // checked picks one of two fixed summary strings. For example, true gives the
                    // first string and false gives the second.
                    String summaryText = checked
                            ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                            : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    Object summaryResult;
                    try {
                        MethodFinder finder = toggleRef.method();
                        finder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        finder.returnType = void.class;
                        finder.superclass();
                        summaryResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(summaryText);
                    } catch (Throwable th) {
                        summaryResult = ErrorLogger.createFailure(th);
                    }
                    Throwable summaryError = ResultUtils.exceptionOf(summaryResult);
                    if (summaryError != null) {
                        Logger.error("SwitchKeyValuePreference.setSummary failed: " + summaryError.getClass().getSimpleName() + ": "
                                + summaryError.getMessage());
                    }
                    Object addResult;
                    try {
                        MethodFinder finder = AppUtils.asResolver(screen).method();
                        Object[] parameterTypes = new Object[2];
                        parameterTypes[0] = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                        parameterTypes[1] = int.class;
                        finder.parameters(parameterTypes);
                        finder.superclass();
                        // Inserts at the fixed position 2, as the contact method does. It runs
                        // even if earlier steps failed.
                        addResult = ((MethodAccessor) CollectionUtils.firstOrNull(finder.find(null))).invoke(toggle_obj, 2);
                    } catch (Throwable th) {
                        addResult = ErrorLogger.createFailure(th);
                    }
                    Throwable addError = ResultUtils.exceptionOf(addResult);
                    if (addError != null) {
                        Logger.error("PreferenceScreen.addPreference failed: " + addError.getClass().getSimpleName() + ": "
                                + addError.getMessage());
                    }
                }
            }
        } catch (Throwable th) {
            toggle_obj = ErrorLogger.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOf(toggle_obj);
        if (exceptionOrNull != null) {
            Logger.error("addWxSwitchPreference failed: " + exceptionOrNull.getClass().getSimpleName() + ": " + exceptionOrNull.getMessage());
        }
    }

    /**
     * Returns true only when some preference on the screen has a key field equal to value. It
     * catches nothing, so any reflective error goes to the caller.
     */
    public static boolean containsKeyValue(Object screen, String value) {
        // The count comes from a method called on the screen. A null result would throw a
        // NullPointerException while unboxing.
        int prefCount = (Integer) XposedHelpers.callMethod(screen,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[0]);
        String preference_class = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // XposedHelpers.findClass throws if the class cannot be found. That throw reaches the
        // caller's try.
        Class<?> key_class = XposedHelpers.findClass(preference_class, AppContext2.getClassLoader());
        // The cache is keyed by class, so the field scan below runs at most once per class once a
        // field name has been found.
        String field_name = fieldNameCache.get(key_class);

        if (field_name == null) {
            Field key_field = null;
            // Takes the first declared field whose type name matches. Only this class's own fields
            // are scanned, not inherited ones.
            for (Field field : key_class.getDeclaredFields()) {
                if (field.getType().getName().equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    key_field = field;
                    break;
                }
            }
            // A name is cached only when a field matched. When none matched, nothing is stored, so
            // the scan repeats on every later call.
            if (key_field != null && (field_name = key_field.getName()) != null) {
                fieldNameCache.put(key_class, field_name);
            } else {
                field_name = null;
            }
        }

        // With no key field known, the screen is treated as holding no match, so callers go on to
        // add an entry.
        if (field_name == null) return false;

        // Walks indices 0 to prefCount - 1. A count of 0 skips the loop and returns false.
        for (int i = 0; i < prefCount; i++) {
            Object preference = XposedHelpers.callMethod(screen,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(i)});
            // Null entries are skipped instead of failing the whole check.
            if (preference == null) continue;

            FieldFinder mKeyRef = AppUtils.asResolver(preference).field();
            mKeyRef.type = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            mKeyRef.name = field_name;
            // The field is found by the cached name and a type string on each preference.
            // getValueOrNull can yield null, and a null key never matches.
            String key = (String) ((FieldAccessor) UiHelpers.invokeAndUnwrap(mKeyRef, null)).getValueOrNull();
            // Returns at the first match, so duplicates further down are not visited. For example,
            // value "a" with keys "b", "a" returns true at index 1.
            if (key != null && key.equals(value)) return true;
        }
        return false;
    }

    /**
     * Reads a string through a getter found by return type and writes back the other of two fixed
     * strings. It then optionally refreshes the screen and tells callback the state from before
     * the change.
     */
    public static void toggleWxSwitchPreference(Object preference, Object screen, Function1 callback) {
        Object valueOf;
        try {
            ObjectResolver preferenceRef = AppUtils.asResolver(preference);
            MethodFinder getterFinder = preferenceRef.method();
            getterFinder.returnType = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            getterFinder.superclass();
            // invokeOrNull gives null instead of throwing, and the next line maps that null to an
            // empty string.
            String currentLayout = (String) ((MethodAccessor) CollectionUtils.firstOrNull(getterFinder.find(null))).invokeOrNull();
            // True only when the current string equals one fixed constant. A null or any other
            // value gives false.
            boolean isCheckboxEnabled = (currentLayout == null ? "" : currentLayout)
                    .equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // Picks the replacement by the flag. For example, true selects the first string and
            // false the second.
            String newLayout = isCheckboxEnabled
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            MethodFinder setterFinder = preferenceRef.method();
            setterFinder.parameters(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            setterFinder.superclass();
            ((MethodAccessor) CollectionUtils.firstOrNull(setterFinder.find(null))).invoke(newLayout);
            // A null screen skips the refresh step but still reaches the callback.
            if (screen != null) {
                MethodFinder triggerFinder = AppUtils.asResolver(screen).method();
                triggerFinder.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                triggerFinder.superclass();
                MethodAccessor triggerWidget = (MethodAccessor) CollectionUtils.firstOrNull(triggerFinder.find(null));
                // This is the one lookup that is checked for null. A missing method on the screen
                // is skipped instead of failing.
                if (triggerWidget != null) {
                    triggerWidget.invoke();
                }
            }
            // Gets the flag computed before the setter ran, not the new state. A null callback
            // throws and is logged below.
            callback.invoke(isCheckboxEnabled);
            valueOf = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throw on the way to here, the callback included, is logged once under this
            // method's name.
            valueOf = ErrorLogger.createFailure(th);
        }
        Throwable exceptionOrNull = ResultUtils.exceptionOf(valueOf);
        if (exceptionOrNull != null) {
            Logger.error("toggleWxSwitchPreference failed: " + exceptionOrNull.getClass().getSimpleName() + ": " + exceptionOrNull.getMessage());
        }
    }
}
