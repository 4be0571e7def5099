/*
 * Wraps a single Long birthday value, which defaults to 0 when omitted.
 */
package cn.valsaria.tools.json.soul

data class JsonBirthday(var birthday : Long = 0L)
