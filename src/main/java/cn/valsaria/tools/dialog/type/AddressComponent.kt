/*
 * Holds the parts of an address as Gson reads them, with the street number under a snake_case key;
 * every part defaults to an empty string, so a key missing from the JSON leaves that part empty
 * rather than null.
 */
package cn.valsaria.tools.dialog.type

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("nation") val nation: String = "",
    @SerializedName("province") val province: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("district") val district: String = "",
    @SerializedName("street") val street: String = "",
    @SerializedName("street_number") val streetNumber: String = ""
)
