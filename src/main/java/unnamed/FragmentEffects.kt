package unnamed

/**
 * R8's outlined string concatenations, under every name callers use. Each appends its arguments in
 * order, as `+` or StringBuilder.append would (null reads "null").
 */
object FragmentEffects {

    @JvmStatic
    fun concat(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?): String = "$a$b$c"

    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"

    @JvmStatic
    fun concatThree(a: Any?, b: Any?, c: Any?): String = "$a$b$c"

    @JvmStatic
    fun concatFive(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): String = "$a$b$c$d$e"

    @JvmStatic
    fun join(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun join(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): String = "$a$b$c$d$e"

    @JvmStatic
    fun plus(a: String?, b: Any?): String = "$a$b"

    @JvmStatic
    fun of(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun appendNumber(prefix: String?, number: Int): String = "$prefix$number"

    @JvmStatic
    fun withNumber(number: Int, prefix: String?, suffix: String?): String = "$prefix$number$suffix"

    @JvmStatic
    fun builderOf(a: Any?, b: Any?): StringBuilder = StringBuilder().append(a).append(b)

    @JvmStatic
    fun builderOf(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun buildThreeStrings(a: Any?, b: Any?, c: Any?): StringBuilder = StringBuilder().append(a).append(b).append(c)

    @JvmStatic
    fun buildIntStrings(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = builderOf(a, b, c, d, e)

    @JvmStatic
    fun builderWithCounts(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = builderOf(a, b, c, d, e)

    @JvmStatic
    fun appendAll(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        builder.append(a).append(b).append(c).append(d)
    }

    @JvmStatic
    fun appendFourStrings(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) = appendAll(builder, a, b, c, d)

    @JvmStatic
    fun append(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) = appendAll(builder, a, b, c, d)

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, a: Any?, b: Any?): String = builder.append(a).append(b).toString()

    @JvmStatic
    fun appendAndToString(builder: StringBuilder, a: Any?, b: Any?): String = appendAndBuild(builder, a, b)

    @JvmStatic
    fun appendLast(builder: StringBuilder, a: Any?, b: Any?): String = appendAndBuild(builder, a, b)

    @JvmStatic
    fun appendTwoStrings(builder: StringBuilder, a: Any?, b: Any?): String = appendAndBuild(builder, a, b)

    @JvmStatic
    fun appendListAndString(builder: StringBuilder, a: Any?, b: Any?): String = appendAndBuild(builder, a, b)

    @JvmStatic
    fun finish(builder: StringBuilder, a: Any?, b: Any?): String = appendAndBuild(builder, a, b)

    /** The error for an element where the iteration expected none (takes that element). */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): Throwable = IllegalStateException("Unexpected element: " + iterator.next())
}
