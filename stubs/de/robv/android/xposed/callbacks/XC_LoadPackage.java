// Stand-in for the Xposed framework API (de.robv.android.xposed), which no registry serves: the parameter the
// framework hands to IXposedHookLoadPackage.handleLoadPackage for each app process it loads the module into.
package de.robv.android.xposed.callbacks;

import android.content.pm.ApplicationInfo;

public abstract class XC_LoadPackage {

    public static final class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
        public ApplicationInfo appInfo;
    }
}
