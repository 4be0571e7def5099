/*
 * Empty model class; @Keep stops code shrinking from removing or renaming it.
 */
package cn.valsaria.tools.json.dy;

import androidx.annotation.Keep;

@Keep
public final class Audio {
}
