/*
 * Pairs link_info with a log_extra string, and each instance builds its own default LinkInfo().
 */
package cn.valsaria.tools.json.dy

data class StarAtlasInfo(
    var link_info: LinkInfo? = LinkInfo(),
    var log_extra: String? = ""
)
