/*
 * Groups four nullable Boolean flags and one nullable Int, each defaulting to false or zero when
 * omitted.
 */
package unnamed

data class VisualSearchInfo(
    var is_ecom_img: Boolean? = false,
    var is_high_accuracy_ecom: Boolean? = false,
    var is_high_recall_ecom: Boolean? = false,
    var is_show_img_entrance: Boolean? = false,
    var visual_search_longpress: Int? = 0
)
