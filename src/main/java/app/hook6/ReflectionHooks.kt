package app.hook6

/**
 * What the Douyin hooks see of the feed: the feed (fragment) object shown ([target]) and the item (aweme) the user
 * is on ([getTarget]). The hook that sets them is lost from the first commit, so both stay null and the tools that
 * read them do nothing.
 */
object ReflectionHooks {
    @JvmField var target: Any? = null
    @JvmField var aweme: Any? = null

    fun getTarget(): Any? = aweme
}
