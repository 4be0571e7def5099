package app.godmode;

/**
 * The god-mode values the app's native library supplies: the rules' cipher seed, their record type (dataOne) and
 * the switch's config key (dataTwo). The library is absent, so they stay empty and god mode stays off.
 */
public final class NativeDataLoader {
    public static final NativeDataLoader INSTANCE = new NativeDataLoader();
    public static String cipherSeed = "";
    public static String dataOne = "";
    public static String dataTwo = "";

    public boolean isReady() {
        return !dataOne.isEmpty() && !dataTwo.isEmpty();
    }
}
