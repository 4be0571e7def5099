package cn.valsaria.tools.json.home

import d.JsonBean
import java.io.Serializable

@JsonBean
data class JsonHomeCheckUpdate(
    var update: UpdateBean? = null
) : Serializable {

    @JsonBean
    data class UpdateBean(
        var id: Int = 0,
        var version_code: Int = 0,
        var version_name: String? = null,
        var update_type: Int = 0,
        var release_notes: String? = null,
        var release_date: String? = null,
        var download_url: String? = null,
        var md5_hash: String? = null
    ) : Serializable
}
