/*
 * Holds an extra string and an Int prompt mark, both nullable and defaulting to empty or 0.
 */
package cn.valsaria.tools.json.dy

import androidx.annotation.Keep

@Keep
data class PoiPatchInfo(
    var extra: String? = "",
    var item_patch_poi_prompt_mark: Int? = 0
)
