/*
 * Marks a failed copy, using the message format of FileOperationException.
 */
package app.io2;

import java.io.File;

public final class FileCopyException extends FileOperationException {
    public FileCopyException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
