/*
 * Single nullable integer holder, zero by default, compared by data-class equality.
 */
package unnamed

data class DownloadInfo(
    var level: Int? = 0
)
