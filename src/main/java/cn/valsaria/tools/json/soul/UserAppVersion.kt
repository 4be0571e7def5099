/*
 * Records app and user ids, userIdEcpt, device brand, device name and version string.
 */
package cn.valsaria.tools.json.soul

data class UserAppVersion(
    var appId: Int = 0,
    var brand: String = "",
    var deviceName: String = "",
    var userId: Int = 0,
    var userIdEcpt: String = "",
    var version: String = ""
)
