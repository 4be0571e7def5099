package tasks

/** A Soul user collected for batch sending: avatar, name and the question they answered. */
data class CompletionListener(val cover: String = "", val title: String = "", val question: String = "")
