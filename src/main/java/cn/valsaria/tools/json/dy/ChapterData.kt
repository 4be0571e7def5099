/*
 * Holds chapter settings in nullable, mutable fields with empty or false defaults.
 */
package cn.valsaria.tools.json.dy

data class ChapterData(
    var ad_chapter_index_list: List<Int>? = emptyList(),
    var disable_edit: Boolean? = false,
    var recommend_type: String? = ""
)
