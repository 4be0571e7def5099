/*
 * Holds nine nullable integer fields, all defaulting to zero; every parameter has a default, so
 * Kotlin also generates a no-argument constructor.
 */
package cn.valsaria.tools.json.dy

data class AdmireAuth(
    var admire_button: Int? = 0,
    var author_can_admire: Int? = 0,
    var exit_admire_in_aweme_post: Int? = 0,
    var is_admire: Int? = 0,
    var is_click_admire_icon_recently: Int? = 0,
    var is_fifty_admire_author_stable_fans: Int? = 0,
    var is_iron_fans_in_aweme_post: Int? = 0,
    var is_show_admire_button: Int? = 0,
    var is_show_admire_tab: Int? = 0
)
