package app.hook6

/** A range of the day in minutes since midnight. */
data class MinuteRange(val startMinute: Int, val endMinute: Int)

/** Time ranges written "HH:MM-HH:MM". */
object TimeParser {
    @JvmStatic
    fun parseRange(text: String): MinuteRange? {
        val ends = text.split('-').map { parseMinutes(it) ?: return null }
        return if (ends.size == 2) MinuteRange(ends[0], ends[1]) else null
    }

    private fun parseMinutes(text: String): Int? {
        val parts = text.trim().split(':').map { it.toIntOrNull() ?: return null }
        return if (parts.size == 2 && parts[0] in 0..23 && parts[1] in 0..59) parts[0] * 60 + parts[1] else null
    }

    @JvmStatic
    fun formatMinutes(minutes: Int): String = "%02d:%02d".format(minutes / 60, minutes % 60)
}
