package app.common.text

/** kotlin.text's toDoubleOrNull/toFloatOrNull under the names callers use: null where the text is no number. */
object NumberParser {

    @JvmStatic
    fun toDoubleOrNull(text: String): Double? = text.toDoubleOrNull()

    @JvmStatic
    fun parseDouble(text: String): Double? = text.toDoubleOrNull()

    @JvmStatic
    fun parseDoubleOrNull(text: String): Double? = text.toDoubleOrNull()

    @JvmStatic
    fun toFloatOrNull(text: String): Float? = text.toFloatOrNull()

    @JvmStatic
    fun parseFloat(text: String): Float? = text.toFloatOrNull()

    @JvmStatic
    fun parseFloatOrNull(text: String): Float? = text.toFloatOrNull()
}
