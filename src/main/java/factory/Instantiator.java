package factory;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.XposedHelpers;

import de.robv.android.xposed.XposedHelpers;

/** Creates objects of host classes through the constructor the arguments fit. */
public final class Instantiator {
    private Instantiator() {
    }

    public static Object create(Class<?> type) {
        return XposedHelpers.newInstance(type);
    }

    public static Object createInstance(Class<?> type, Object... args) {
        return XposedHelpers.newInstance(type, args);
    }
}
