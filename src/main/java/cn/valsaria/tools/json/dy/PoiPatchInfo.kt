package cn.valsaria.tools.json.dy

import marker.JsonModel

/**
 * extra is kept as a plain String and may be null or empty.
 */
@JsonModel
data class PoiPatchInfo(
    var extra: String? = "",
    var item_patch_poi_prompt_mark: Int? = 0
)
