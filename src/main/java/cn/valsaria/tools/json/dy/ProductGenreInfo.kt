/*
 * Mutable holder for a genre type, a list of sub-type integers and a nested SpecialInfo, each
 * nullable with an empty or zero default.
 */
package cn.valsaria.tools.json.dy

data class ProductGenreInfo(
    var material_genre_sub_type_set: List<Int?>? = listOf(),
    var product_genre_type: Int? = 0,
    var special_info: SpecialInfo? = SpecialInfo()
)
