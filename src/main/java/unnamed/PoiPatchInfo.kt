/*
 * Holds two nullable, mutable fields that default to an empty string and zero.
 */
package unnamed

data class PoiPatchInfo(
    var extra: String? = "",
    var item_patch_poi_prompt_mark: Int? = 0
)
