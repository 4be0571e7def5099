/*
 * Wraps a single nullable entity_id string that defaults to empty rather than null.
 */
package cn.valsaria.tools.json.dy

data class SearchImprX(
    var entity_id: String? = ""
)
