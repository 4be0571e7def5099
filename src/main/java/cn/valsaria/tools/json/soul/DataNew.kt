/*
 * Holds one user profile record as a mutable data class, with a default for every property so an
 * instance can be built with no arguments and then filled in field by field.
 */
package cn.valsaria.tools.json.soul

/**
 * Each Any-typed property defaults to a new Any(), whose equals compares identity, so two
 * instances built with defaults are not equal under the generated equals.
 */
data class DataNew(
    var area: Any = Any(),
    var avatarColor: String = "",
    var avatarColorPrivate: String = "",
    var avatarName: String = "",
    var avatarNamePrivate: String = "",
    var background: Any = Any(),
    var birthday: Any = Any(),
    var cityCode: Any = Any(),
    var cityId: Any = Any(),
    var constellation: Int = 0,
    var countryCode: String = "",
    var countryName: String = "",
    var createTime: Long = 0L,
    var deleteTime: Any = Any(),
    var deviceName: Any = Any(),
    var gender: Int = 0,
    var infoIntegrity: Any = Any(),
    var location: Any = Any(),
    var mail: String = "",
    var officialTag: Any = Any(),
    var personalBackground: Any = Any(),
    var personalSignature: String = "",
    var phone: Any = Any(),
    var planet: String = "",
    var profileModifyTime: Any = Any(),
    var registerDay: Int = 0,
    var role: Int = 0,
    var showSuperVIP: Boolean = false,
    var signature: String = "",
    var signatureColorValues: Any = Any(),
    var ssrCertificationFieldName: Any = Any(),
    var ssrState: Any = Any(),
    var state: Int = 0,
    var superVIP: Boolean = false,
    var teenagerUser: Boolean = false,
    var userId: Any = Any(),
    var voiceCardDTO: Any = Any()
)
