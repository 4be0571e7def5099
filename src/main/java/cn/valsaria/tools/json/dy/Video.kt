/*
 * Holds one video's media description as a data class of nullable, mutable properties: nested
 * objects for covers, audio and playback addresses, plus size, duration, codec flags and format
 * strings. Because every constructor parameter has a default, the JVM gets a no-argument
 * constructor, and the snake_case names can be matched to keys by name.
 */
package cn.valsaria.tools.json.dy

import unnamed.CoverOriginalScale

/**
 * Defaults are non-null (fresh nested instances, empty lists, 0, false, ""), but an explicit null
 * can still be assigned, so readers must null-check. bit_rate_audio and tags are typed Any, so
 * their content is unstructured. play_addr and play_addr_265 share the PlayAddrX type.
 */
data class Video(
    var animated_cover: AnimatedCover? = AnimatedCover(),
    var audio: Audio? = Audio(),
    var big_thumbs: List<BigThumb>? = listOf(),
    var bit_rate: List<BitRate>? = listOf(),
    var bit_rate_audio: Any? = Any(),
    var cdn_url_expired: Int? = 0,
    var cover: Cover? = Cover(),
    var cover_original_scale: CoverOriginalScale? = CoverOriginalScale(),
    var download_addr: DownloadAddr? = DownloadAddr(),
    var download_suffix_logo_addr: DownloadSuffixLogoAddr? = DownloadSuffixLogoAddr(),
    var duration: Int? = 0,
    var dynamic_cover: DynamicCover? = DynamicCover(),
    var format: String? = "",
    var has_download_suffix_logo_addr: Boolean? = false,
    var has_watermark: Boolean? = false,
    var height: Int? = 0,
    var is_bytevc1: Int? = 0,
    var is_callback: Boolean? = false,
    var is_h265: Int? = 0,
    var is_long_video: Int? = 0,
    var is_source_HDR: Int? = 0,
    var meta: String? = "",
    var misc_download_addrs: String? = "",
    var need_set_token: Boolean? = false,
    var origin_cover: OriginCover? = OriginCover(),
    var play_addr: PlayAddrX? = PlayAddrX(),
    var play_addr_265: PlayAddrX? = PlayAddrX(),
    var play_addr_h264: PlayAddrH264? = PlayAddrH264(),
    var play_addr_lowbr: PlayAddrLowbr? = PlayAddrLowbr(),
    var ratio: String? = "",
    var tags: Any? = Any(),
    var use_static_cover: Boolean? = false,
    var video_model: String? = "",
    var width: Int? = 0
)
