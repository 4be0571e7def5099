/*
 * Describes a backup document for Gson: a version string and a timestamp wrapping three table
 * lists, each written and read under its annotated key.
 */
package cn.valsaria.tools.db

import cn.valsaria.tools.db.data.CloseFriend
import cn.valsaria.tools.db.data.Config
import cn.valsaria.tools.db.data.RecordLog

import com.google.gson.annotations.SerializedName

class BackupRepository {
    data class BackupData(
        @SerializedName("version") val version: String,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("data") val data: TableData
    )

    /**
     * Holds one list per table; the annotated names, not the property names, are the JSON keys.
     */
    data class TableData(
        @SerializedName("closeFriend") val closeFriend: List<CloseFriend>,
        @SerializedName("config") val config: List<Config>,
        @SerializedName("recordLog") val recordLog: List<RecordLog>
    )

}
