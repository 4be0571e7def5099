/*
 * Wraps one nullable data source URL string, which is empty by default rather than null.
 */
package unnamed

data class ComponentControl(
    var data_source_url: String? = ""
)
