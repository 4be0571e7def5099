/*
 * Holds per-item counts and two text fields; every property is nullable, mutable and defaults to
 * zero or an empty string, so construction needs no arguments.
 */
package unnamed

/**
 * As a data class, equals, hashCode, toString and copy are generated from all sixteen constructor
 * properties.
 */
data class Statistics(
    var admire_count: Int? = 0,
    var aweme_id: String? = "",
    var collect_count: Int? = 0,
    var comment_count: Int? = 0,
    var digest: String? = "",
    var digg_count: Int? = 0,
    var download_count: Int? = 0,
    var exposure_count: Int? = 0,
    var forward_count: Int? = 0,
    var live_watch_count: Int? = 0,
    var lose_comment_count: Int? = 0,
    var lose_count: Int? = 0,
    var play_count: Int? = 0,
    var recommend_count: Int? = 0,
    var share_count: Int? = 0,
    var whatsapp_share_count: Int? = 0
)
