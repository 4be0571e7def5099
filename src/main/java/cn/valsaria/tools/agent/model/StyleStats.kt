/*
 * Numeric and token summary nested in StyleProfile; data-class equality compares every field,
 * rates included.
 */
package cn.valsaria.tools.agent.model

data class StyleStats(
	val avgLength: Int,
	val emojiRate: Float,
	val questionRate: Float,
	val exclamationRate: Float,
	val punctuationStyle: List<String>,
	val slangTokens: List<String>,
	val initiativeLevel: Int,
	val intimacyLevel: Int
)
