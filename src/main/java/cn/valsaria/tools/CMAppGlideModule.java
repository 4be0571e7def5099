/*
 * Declares a public class that adds nothing to what AppUtils provides.
 */
package cn.valsaria.tools;

import app.ui.theme.AppUtils;

public class CMAppGlideModule extends AppUtils {
}
