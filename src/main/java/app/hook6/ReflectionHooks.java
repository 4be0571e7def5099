package app.hook6;

/**
 * What the Douyin hooks see of the feed: the feed (fragment) object shown and the item (aweme) the user is on.
 * The hook that sets them is lost from the first commit, so both stay null and the tools that read them do nothing.
 */
public final class ReflectionHooks {
    public static final ReflectionHooks INSTANCE = new ReflectionHooks();
    public static Object target;
    public static Object aweme;

    private ReflectionHooks() {
    }

    public Object getTarget() {
        return aweme;
    }
}
