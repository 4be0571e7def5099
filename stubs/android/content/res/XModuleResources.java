// Stand-in for the Xposed framework API's module resources (android.content.res.XModuleResources), which no
// registry serves: only the type the module code declares.
package android.content.res;

import android.util.DisplayMetrics;

public class XModuleResources extends Resources {
    private XModuleResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
