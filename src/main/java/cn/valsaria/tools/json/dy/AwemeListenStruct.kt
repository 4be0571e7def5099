/*
 * Bundles a nested ListenDiversion, default-constructed, with an Int and a trace string.
 */
package cn.valsaria.tools.json.dy

data class AwemeListenStruct(
    var listen_diversion: ListenDiversion? = ListenDiversion(),
    var music_cover_listen: Int? = 0,
    var trace_info: String? = ""
)
