package chat.reply

import cn.valsaria.tools.agent.model.ChatTurn
import cn.valsaria.tools.agent.model.DraftCandidate
import cn.valsaria.tools.agent.model.DraftRequest
import cn.valsaria.tools.agent.model.StyleProfile
import cn.valsaria.tools.agent.model.StyleStats
import cn.valsaria.tools.agent.runtime.Traits
import kotlin.math.abs
import kotlin.math.max

/**
 * The agent's candidate helpers under one name (kind 23 scores, 24 tags a style, 25 spots emoji and
 * symbols, 26 builds a scored candidate from a model reply).
 */
class ReplyDraftHelper(val kind: Int) {
    fun scoreCandidate(candidate: DraftCandidate): Int = candidate.styleScore + candidate.personaScore

    fun containsEmojiOrSymbol(text: String): Boolean =
        text.codePoints().anyMatch { Character.getType(it) == Character.OTHER_SYMBOL.toInt() || Character.isSupplementaryCodePoint(it) }

    fun buildStyleTags(stats: StyleStats, turns: List<ChatTurn>, vocabulary: List<String>): Traits = Traits(
        listOfNotNull(
            if (stats.avgLength <= 8) "short" else if (stats.avgLength >= 30) "long" else null,
            "emoji".takeIf { stats.emojiRate >= 0.3f },
            "questions".takeIf { stats.questionRate >= 0.3f },
            "exclamations".takeIf { stats.exclamationRate >= 0.3f }
        ),
        listOfNotNull(
            "warm".takeIf { stats.initiativeLevel >= 60 },
            "sharp".takeIf { stats.intimacyLevel >= 60 },
            "talkative".takeIf { turns.size >= 50 },
            "catchphrases".takeIf { vocabulary.isNotEmpty() }
        )
    )

    /** Style: length near the profile's average, emoji use as in the profile, its phrases; persona: nothing it avoids. */
    fun generateCandidate(reply: String, profile: StyleProfile, request: DraftRequest): DraftCandidate {
        val content = reply.trim()
        val notes = mutableListOf<String>()
        val avg = profile.stats.avgLength
        var style = if (content.isEmpty()) 0 else 100 - 100 * abs(content.length - avg) / max(max(content.length, avg), 1)
        if (containsEmojiOrSymbol(content) != profile.stats.emojiRate >= 0.3f) style -= 20
        profile.signaturePhrases.filter { it.isNotBlank() && content.contains(it) }.take(2).forEach {
            style += 10
            notes += "phrase: $it"
        }
        var persona = if (content.isEmpty()) 0 else 100
        profile.tabooWords.filter { it.isNotBlank() && content.contains(it) }.forEach {
            persona -= 40
            notes += "avoided word: $it"
        }
        if (content.length > request.config.maxReplyLength) {
            persona -= 30
            notes += "longer than ${request.config.maxReplyLength}"
        }
        if (content.isNotEmpty() && content == request.targetMessage?.trim()) {
            persona -= 50
            notes += "repeats the message"
        }
        return DraftCandidate(content, style.coerceIn(0, 100), persona.coerceIn(0, 100), notes)
    }
}
