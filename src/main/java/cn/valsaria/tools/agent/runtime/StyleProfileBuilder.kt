/*
 * Turns a user's chat turns into a style profile. buildProfile trims the turns and drops blank
 * ones, then hands that one cleaned list to the stats, vocabulary and taboo-word builders and to
 * the secondary helper that derives tone and personality tags. buildStats works out per-line
 * densities and tone scores, and gets its catchphrases from topNGrams. buildVocabulary counts
 * recurring short lines and the four-character heads and tails of longer ones.
 */
package cn.valsaria.tools.agent.runtime

import chat.reply.ReplyDraftHelper
import cn.valsaria.tools.agent.model.AgentConfig
import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.StyleProfile
import cn.valsaria.tools.agent.model.StyleStats
import com.bumptech.glide.c
import kotlin.math.roundToInt

/**
 * Besides its two helpers the builder keeps no fields, so each profile depends only on the
 * arguments, the config and those helpers.
 */
class StyleProfileBuilder {
    private val primaryMatcher = ReplyDraftHelper(25)
    private val secondaryMatcher = ReplyDraftHelper(24)

    fun buildProfile(userId: String, turns: List<ChatTurn>, config: AgentConfig): StyleProfile {
        // Every builder below therefore sees the same non-empty, trimmed lines, and their own
        // trimming leaves these lines unchanged.
        val safeTurns = turns.map { it.copy(content = it.content.trim()) }.filter { it.content.isNotEmpty() }
        val stats = buildStats(safeTurns)
        val vocabulary = buildVocabulary(safeTurns)
        val negativeVocabulary = buildNegativeVocabulary(safeTurns)
        val tags = secondaryMatcher.buildStyleTags(stats, safeTurns, vocabulary)
        // Turns are deduplicated and sorted shortest first, so takeLast keeps the longest ones.
        // The count is exampleCount but never below 4: with exampleCount 2 and 10 distinct turns,
        // the 4 longest are kept.
        val examples = safeTurns.map { it.content }.distinct().sortedBy { it.length }.takeLast(config.exampleCount.coerceAtLeast(4))
        return StyleProfile(
            identityId = userId,
            toneTags = tags.toneTags,
            personalityTags = tags.personalityTags,
            signaturePhrases = vocabulary,
            tabooWords = negativeVocabulary,
            exampleReplies = examples,
            stats = stats,
            updatedAt = System.currentTimeMillis()
        )
    }

    private fun buildStats(turns: List<ChatTurn>): StyleStats {
        val turns = turns.map { it.content.trim() }.filter { it.isNotEmpty() }
        // An empty history gets fixed defaults: length 12, zero densities, no openers or
        // catchphrases, and neutral tone scores of 50.
        if (turns.isEmpty()) return StyleStats(12, 0f, 0f, 0f, emptyList(), emptyList(), 50, 50)
        // Only non-whitespace characters count, and the result never drops below 1. For lines with
        // 3 and 6 such characters the mean is 4.5, which roundToInt makes 5.
        val averageLength = turns.map { content -> content.count { !it.isWhitespace() } }.average().roundToInt().coerceAtLeast(1)
        // Densities are fractions of lines, not of characters: 3 matching lines out of 12 give
        // 0.25, however many marks each line holds.
        val emojiLikeDensity = turns.count { primaryMatcher.containsEmojiOrSymbol(it) }.toFloat() / turns.size
        val questionDensity = turns.count { it.contains('?') || it.contains('？') }.toFloat() / turns.size
        val exclamationDensity = turns.count { it.contains('!') || it.contains('！') }.toFloat() / turns.size
        val markerWords = listOf<String>()
        val markerCounts = linkedMapOf<String, Int>()
        markerWords.forEach { markerCounts[it] = 0 }
        turns.forEach { line ->
            markerWords.forEach { word ->
                if (line.contains(word)) {
                    markerCounts[word] = (markerCounts[word] ?: 0) + 1
                }
            }
        }
        val commonOpeners = markerCounts.entries
            .filter { it.value > 0 }
            .sortedWith { left, right -> right.value.compareTo(left.value) }
            .map { it.key }
            .take(4)
        val catchphrases = topNGrams(turns)
        // Both tone scores start at 50 and grow with matching lines, clamped to 0..100.
        val questionCount = turns.count { it.contains('?') || it.contains('？') }
        val endingCount = turns.count { line ->
            line.endsWith(c.t(byteArrayOf(), byteArrayOf())) ||
                line.endsWith(c.t(byteArrayOf(), byteArrayOf())) ||
                line.endsWith(c.t(byteArrayOf(), byteArrayOf()))
        }
        val emphasisCount = turns.count { line ->
            line.contains(c.t(byteArrayOf(), byteArrayOf())) || line.contains(c.t(byteArrayOf(), byteArrayOf()))
        }
        // With 2 question lines, 1 matching ending and 1 emphasis line, warmth is 50 + 8 + 5 + 5 =
        // 68. One line can add to several terms.
        val warmth = (50 + questionCount * 4 + endingCount * 5 + emphasisCount * 5).coerceIn(0, 100)
        var sharpness = 50
        listOf<String>().forEach { word ->
            sharpness += turns.count { it.contains(word) } * 3
        }
        // Each line the primary helper flags adds 2, so 30 such lines alone reach 110 before the
        // clamp to 100.
        sharpness += turns.count { primaryMatcher.containsEmojiOrSymbol(it) } * 2
        return StyleStats(averageLength, emojiLikeDensity, questionDensity, exclamationDensity, commonOpeners, catchphrases, warmth, sharpness.coerceIn(0, 100))
    }

    private fun buildVocabulary(turns: List<ChatTurn>): List<String> {
        val turns = turns.map { it.content.trim() }.filter { it.isNotEmpty() }
        if (turns.isEmpty()) return emptyList()
        // Counts whole short lines plus the first and last four characters of longer ones.
        val counts = linkedMapOf<String, Int>()
        turns.forEach { line ->
            val normalized = line.trim()
            // Lines of 2 to 14 characters count as whole keys. A 4-character line also adds its
            // head and tail, which equal the line, so that one line reaches count 3.
            if (normalized.length in 2 until 15) {
                counts[normalized] = (counts[normalized] ?: 0) + 1
            }
            if (normalized.length >= 4) {
                val head = normalized.take(4)
                val tail = normalized.takeLast(4)
                counts[head] = (counts[head] ?: 0) + 1
                counts[tail] = (counts[tail] ?: 0) + 1
            }
        }
        // Only keys seen at least twice are kept, so a single 4-character line qualifies alone.
        // Equal counts keep their first-seen order, and at most 8 keys are returned.
        return counts.entries.filter { it.value >= 2 }.sortedByDescending { it.value }.map { it.key }.distinct().take(8)
    }

    private fun buildNegativeVocabulary(turns: List<ChatTurn>): List<String> {
        val turns = turns.map { it.content.trim() }.filter { it.isNotEmpty() }
        if (turns.isEmpty()) return emptyList()
        return listOf<String>()
            .filter { word -> turns.none { it.contains(word) } }
            .take(3)
    }

    private fun topNGrams(turns: List<String>): List<String> {
        val counts = linkedMapOf<String, Int>()
        turns.forEach { line ->
            val normalized = line.replace(Regex(c.t(byteArrayOf(), byteArrayOf())), "")
            for (size in 2..4) {
                if (normalized.length < size) continue
                // Windows overlap: "abcab" yields "ab" twice at size 2.
                for (index in 0..normalized.length - size) {
                    val token = normalized.substring(index, index + size)
                    // A token counts only if it holds a letter, a digit or a non-ASCII character,
                    // so runs of pure ASCII punctuation are skipped.
                    if (token.any { it.isLetterOrDigit() || it.code > 127 }) {
                        counts[token] = (counts[token] ?: 0) + 1
                    }
                }
            }
        }
        // Keeps up to 6 substrings seen three or more times, most frequent first. Repeats within a
        // single line also count toward the three.
        return counts.entries.filter { it.value >= 3 }.sortedByDescending { it.value }.map { it.key }.distinct().take(6)
    }
}
