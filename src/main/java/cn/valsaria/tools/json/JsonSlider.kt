/*
 * Serializable slider range, 0 to 100 by default, with a title built by c.t.
 */
package cn.valsaria.tools.json

import com.bumptech.glide.c
import java.io.Serializable

data class JsonSlider(
    var min: Int = 0,
    var max: Int = 100,
    var title: String = c.t(byteArrayOf(-113, -93), byteArrayOf(-86, -57, -7, 61, -27, 38, -72, 53))
) : Serializable
