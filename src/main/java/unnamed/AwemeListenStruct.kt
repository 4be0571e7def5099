/*
 * Pairs a ListenDiversion, defaulting to a fresh instance, with trace info text.
 */
package unnamed

data class AwemeListenStruct(
    var listen_diversion: ListenDiversion? = ListenDiversion(),
    var trace_info: String? = ""
)
