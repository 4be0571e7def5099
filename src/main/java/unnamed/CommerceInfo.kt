/*
 * A nullable ad type code and ad flag, defaulting to 0 and false.
 */
package unnamed

data class CommerceInfo(
    var ad_type: Int? = 0,
    var is_ad: Boolean? = false
)
