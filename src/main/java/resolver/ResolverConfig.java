package resolver;

/** Settings the module code reads before it resolves members; nothing depends on their values. */
public final class ResolverConfig {
    public static int mode;
    public static int version;
    public static int state;
    public static int flags;
    public static int level;

    private ResolverConfig() {
    }
}
