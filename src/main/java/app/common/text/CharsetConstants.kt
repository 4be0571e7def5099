package app.common.text

import java.nio.charset.Charset

/** kotlin.text.Charsets.UTF_8 under each field name callers read. */
object CharsetConstants {

    @JvmField
    val UTF_8: Charset = Charsets.UTF_8

    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8

    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8

    @JvmField
    val TEXT_CHARSET: Charset = Charsets.UTF_8

    @JvmField
    val charset: Charset = Charsets.UTF_8
}
