package app.common.text

/** A compiled kotlin.text.Regex; split and findAll take the number first, as R8's outlines did. */
class PatternHolder(pattern: String) {

    private val regex = Regex(pattern)

    fun replace(input: CharSequence, replacement: String): String = regex.replace(input, replacement)

    fun decrypt(input: CharSequence, replacement: String): String = regex.replace(input, replacement)

    fun split(limit: Int, input: CharSequence): List<String> = regex.split(input, limit)

    /** The text of each match from [startIndex] on. */
    fun findAll(startIndex: Int, input: CharSequence): Sequence<String> = regex.findAll(input, startIndex).map { it.value }

    companion object {

        @JvmStatic
        fun find(holder: PatternHolder, input: CharSequence): RegexMatch? {
            val matcher = holder.regex.toPattern().matcher(input)
            return if (matcher.find()) RegexMatch(matcher) else null
        }
    }
}
