package support

/** The app's deep-link handlers by link host; each takes the link's query parameters. */
object DeepLinkRegistry {
    val handlers = mutableMapOf<String, (Map<String, String>) -> Unit>()
}
