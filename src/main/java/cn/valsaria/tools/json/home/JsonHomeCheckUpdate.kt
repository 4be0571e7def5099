/*
 * Models an update-check response for Gson, where one optional update entry carries version
 * numbers, notes, a download URL and a hash.
 */
package cn.valsaria.tools.json.home

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class JsonHomeCheckUpdate(
    var update: UpdateBean? = null
) : Serializable {

    /**
     * These fields have no SerializedName, so their snake_case names are the JSON keys. Absent
     * numbers stay 0 and absent text stays null.
     */
    @Keep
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
