/*
 * Holds an Int list, an Int and a nested SpecialInfo, all non-null by default.
 */
package unnamed

data class ProductGenreInfo(
    var material_genre_sub_type_set: List<Int>? = listOf(),
    var product_genre_type: Int? = 0,
    var special_info: SpecialInfo? = SpecialInfo()
)
