/*
 * Quota snapshot where total and used are required and the other counts, percentage and flags may
 * be null.
 */
package cn.valsaria.tools.common.http.api

import java.io.Serializable

data class QuotaInfo(
    val total: Int,
    val used: Int,
    val available: Int? = null,
    val remaining: Int? = null,
    val usage_percent: Double? = null,
    val has_quota: Boolean? = null,
    val is_full: Boolean? = null
) : Serializable
