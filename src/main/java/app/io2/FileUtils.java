/*
 * Whole-file helpers: read a file as text or as bytes, write a byte array, and copy a file or
 * create a directory in its place. Each method opens its own streams and, on both paths, hands
 * them to AndroidViewHelper.closeWithSuppressed, passing the pending throwable on failure and null
 * on success, then rethrows that throwable. No state is shared, so the methods need no call order.
 */
package app.io2;

import app.common.text.CharsetConstants;

import runtime.Checks;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import collections.ArrayUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;

public abstract class FileUtils extends com.bumptech.glide.c {
    /**
     * Decodes with CharsetConstants.DEFAULT and declares no checked exceptions, so an IOException
     * from opening or reading reaches the caller unchecked through sneakyThrow.
     */
    public static String readText(File file) {
        try {
            Charset charset = CharsetConstants.DEFAULT;
            Checks.checkNotNullParameter(file, "<this>");
            Checks.checkNotNullParameter(charset, "charset");
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
            String text;
            try {
                text = com.bumptech.glide.d_2.J(inputStreamReader);
            } catch (Throwable th) {
                AndroidViewHelper.closeWithSuppressed(inputStreamReader, th);
                throw th;
            }
            AndroidViewHelper.closeWithSuppressed(inputStreamReader, null);
            return text;
        } catch (Throwable th) {
            // sneakyThrow never returns; its RuntimeException return type only lets this be
            // written as a throw statement.
            throw sneakyThrow(th);
        }
    }

    public static void writeBytes(File file, byte[] array) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(array);
        } catch (Throwable th) {
            AndroidViewHelper.closeWithSuppressed(fileOutputStream, th);
            throw th;
        }
        AndroidViewHelper.closeWithSuppressed(fileOutputStream, null);
    }

    public static void copyTo(File file, File target) throws IOException {
        copyFile(file, target);
    }

    /**
     * Steps run in a fixed order: the source must exist, any existing target is deleted first,
     * then a file is copied, or for a directory source only the target directory is made and no
     * contents are copied. A non-empty target directory cannot be deleted, so it fails at the
     * delete check.
     */
    public static void copyFile(File file, File target) throws IOException {
        if (!file.exists()) {
            throw new FileCopyException(file, null, "The source file doesn't exist.");
        }
        if (target.exists() && !target.delete()) {
            throw new FileCopyException(file, target, "Tried to overwrite the destination, but failed to delete it.");
        }
        if (!file.isDirectory()) {
            File parentFile = target.getParentFile();
            // getParentFile is null for a bare relative name; the result of mkdirs is not checked,
            // and a failure shows up when the FileOutputStream opens.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(target);
                try {
                    ErrorLogger.copyTo(fileInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    AndroidViewHelper.closeWithSuppressed(fileOutputStream, th);
                    throw th;
                }
                AndroidViewHelper.closeWithSuppressed(fileOutputStream, null);
            } catch (Throwable th) {
                AndroidViewHelper.closeWithSuppressed(fileInputStream, th);
                throw th;
            }
            AndroidViewHelper.closeWithSuppressed(fileInputStream, null);
            return;
        }
        // Any existing target was deleted above, so false here means the directory could not be
        // created.
        if (!target.mkdirs()) {
            throw new FileOperationException(file, target, "Failed to create target directory.");
        }
    }

    /**
     * Sizes the array from file.length and fills it, then trims it if the file shrank or extends
     * it if the file grew during the read.
     */
    public static byte[] readBytes(File file) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] bytes;
        try {
            long fileLength = file.length();
            // Array indexes are ints, so a length above 2147483647 bytes cannot be held.
            if (fileLength > 2147483647L) {
                throw new OutOfMemoryError("File " + file + "" + fileLength + " bytes) to fit in memory.");
            }
            int size = (int) fileLength;
            bytes = new byte[size];
            int remaining = size;
            int offset = 0;
            // read may return fewer bytes than asked, so this loops; a 10000-byte file might
            // arrive as 8192 then 1808 bytes, ending with remaining 0.
            while (remaining > 0) {
                int read = fileInputStream.read(bytes, offset, remaining);
                if (read < 0) {
                    break;
                }
                remaining -= read;
                offset += read;
            }
            // End of stream came early: a file reported as 100 bytes that yields only 60 is
            // trimmed to a 60-byte array.
            if (remaining > 0) {
                bytes = Arrays.copyOf(bytes, offset);
                Checks.checkNotNullExpressionValue(bytes, "copyOf(...)");
            } else {
                // The file grew after its length was taken; read the rest as well.
                int next = fileInputStream.read();
                if (next != -1) {
                    // The probed byte is written first so it is not lost; everything after it is
                    // collected behind it.
                    ExposedByteArrayOutputStream exposedByteArrayOutputStream = new ExposedByteArrayOutputStream(8193);
                    exposedByteArrayOutputStream.write(next);
                    ErrorLogger.copyTo(fileInputStream, exposedByteArrayOutputStream, 8192);
                    int totalSize = exposedByteArrayOutputStream.size() + size;
                    // The int sum wraps negative once the combined size passes 2147483647.
                    if (totalSize < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                    }
                    // The internal buffer can be longer than what was written, so only size()
                    // bytes are taken and placed after the first size bytes of the enlarged array.
                    byte[] buffer = exposedByteArrayOutputStream.getBuffer();
                    bytes = Arrays.copyOf(bytes, totalSize);
                    Checks.checkNotNullExpressionValue(bytes, "copyOf(...)");
                    ArrayUtils2.copyInto(size, 0, exposedByteArrayOutputStream.size(), buffer, bytes);
                }
            }
        } catch (Throwable th) {
            AndroidViewHelper.closeWithSuppressed(fileInputStream, th);
            throw th;
        }
        AndroidViewHelper.closeWithSuppressed(fileInputStream, null);
        return bytes;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
