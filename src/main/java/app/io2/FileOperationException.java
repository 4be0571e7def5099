/*
 * An IOException whose message either names the files involved with an optional reason, or carries
 * a status code and a cause.
 */
package app.io2;

import runtime.Checks;

import java.io.File;
import java.io.IOException;

public class FileOperationException extends IOException {
    public FileOperationException(File file, File other, String reason) {
        super(buildMessage(file, other, reason));
    }

    /**
     * Each part is added only when present: files /a and /b with reason x give "/a -> /b: x",
     * while a null other and a null reason leave just "/a".
     */
    private static String buildMessage(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> " + other);
        }
        if (reason != null) {
            sb.append(": ".concat(reason));
        }
        String string = sb.toString();
        Checks.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * For example, message fail and status 404 give "fail, status code: 404".
     */
    public FileOperationException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }

    public FileOperationException(String message) {
        super(message);
    }
}
