package app.hook6

/**
 * What HookLambda's request hook (kind 5) does to a request's first argument for some API paths. Its body is lost
 * from the first commit and nothing installs that hook, so it never runs.
 */
object ArgConverter {
    @JvmStatic
    fun process(value: Any) {
        throw UnsupportedOperationException("ArgConverter.process: body lost")
    }
}
