package app.common.text

import java.util.regex.Matcher

/** One match of a [PatternHolder]: the matcher left on it and the text of each group ("" where a group took no part). */
class RegexMatch(@JvmField val matcher: Matcher) {

    val groups: List<String> = (0..matcher.groupCount()).map { matcher.group(it) ?: "" }

    fun groups(): List<String> = groups
}
