/*
 * Static argument checks that throw with a given message, plus two shared executors: mode 0 posts
 * to a handler and mode 1 runs inline.
 */
package app.io;

public abstract class Preconditions {

    public static final ThreadingExecutor mainThreadExecutor = new ThreadingExecutor(0);
    public static final ThreadingExecutor directExecutor = new ThreadingExecutor(1);

    /**
     * The message comes first and the condition second.
     */
    public static void checkArgument(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        checkNotNull(obj, "Argument must not be null");
    }

    public static void checkNotNull(Object t, String str) {
        if (t == null) {
            throw new NullPointerException(str);
        }
    }
}
