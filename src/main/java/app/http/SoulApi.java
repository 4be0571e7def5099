package app.http;

/** Soul's server-side helpers. */
public final class SoulApi {
    /**
     * A Soul id as the menu title shows it. The host encrypts ids with its own cipher, whose class is hidden here,
     * so the id is shown as the host holds it.
     */
    public static String decrypt(String id) {
        return id;
    }
}
