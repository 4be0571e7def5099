/*
 * Holds a tag record plus its auth and commonlyOwn fields, each with a default so it can be built
 * empty.
 */
package cn.valsaria.tools.json.soul

data class PrivacyTagRelationModel(
    var authTagType: Int = 0,
    var authTaskCompleteType: Int = 0,
    var categoryId: Int = 0,
    var commonlyOwn: Boolean = false,
    var id: Int = 0,
    var status: Int = 0,
    var tagName: String = ""
) {
    /**
     * Writes out by hand the same text the generated data-class form would give.
     */
    override fun toString(): String { return "PrivacyTagRelationModel(authTagType=${authTagType}, authTaskCompleteType=${authTaskCompleteType}, categoryId=${categoryId}, commonlyOwn=${commonlyOwn}, id=${id}, status=${status}, tagName=${tagName})" }
}
