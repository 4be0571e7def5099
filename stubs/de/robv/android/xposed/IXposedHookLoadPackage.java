// Stand-in for the Xposed framework API (de.robv.android.xposed), which no registry serves: the interface the
// module's entry class (named in assets/xposed_init) implements.
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
