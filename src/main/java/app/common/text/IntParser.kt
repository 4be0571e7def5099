package app.common.text

/** kotlin.text's toIntOrNull/toLongOrNull under the names callers use: null where the text is no number. */
object IntParser {

    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()

    @JvmStatic
    fun parseInt(text: String): Int? = text.toIntOrNull()

    @JvmStatic
    fun parseIntOrNull(text: String): Int? = text.toIntOrNull()

    @JvmStatic
    fun toLongOrNull(text: String): Long? = text.toLongOrNull()

    @JvmStatic
    fun parseLong(text: String): Long? = text.toLongOrNull()

    @JvmStatic
    fun parseLongOrNull(text: String): Long? = text.toLongOrNull()
}
