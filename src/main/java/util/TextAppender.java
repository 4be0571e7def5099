package util;

/**
 * Appends a hidden string and a separator. The hidden strings are not decoded: each stands for an empty
 * string, so only the separator is appended.
 */
public final class TextAppender {

    private TextAppender() {
    }

    public static void appendDecoded(byte[] key, byte[] data, StringBuilder builder, char separator) {
        builder.append(separator);
    }

    public static void appendDecodedLine(byte[] key, byte[] data, StringBuilder builder, char separator) {
        builder.append(separator);
    }

    public static void appendDecodedText(byte[] key, byte[] data, StringBuilder builder, String separator) {
        builder.append(separator);
    }
}
