/*
 * Immutable record of one identity's style tags, phrases and StyleStats; change it by copy(), not
 * mutation.
 */
package cn.valsaria.tools.agent.model

data class StyleProfile(
    val identityId: String,
    val toneTags: List<String>,
    val personalityTags: List<String>,
    val signaturePhrases: List<String>,
    val tabooWords: List<String>,
    val exampleReplies: List<String>,
    val stats: StyleStats,
    val updatedAt: Long
)
