/*
 * Four Boolean flags default to false and visual_search_longpress defaults to zero, and all of
 * them stay nullable and mutable.
 */
package cn.valsaria.tools.json.dy

data class VisualSearchInfo(
    var is_ecom_img: Boolean? = false,
    var is_high_accuracy_ecom: Boolean? = false,
    var is_high_recall_ecom: Boolean? = false,
    var is_show_img_entrance: Boolean? = false,
    var visual_search_longpress: Int? = 0
)
