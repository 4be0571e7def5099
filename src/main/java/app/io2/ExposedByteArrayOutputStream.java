/*
 * A ByteArrayOutputStream whose getBuffer returns the internal array itself, avoiding the copy
 * that toByteArray makes.
 */
package app.io2;

import runtime.Checks;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * The array can be longer than what was written; only the first size() bytes are valid.
     */
    public final byte[] getBuffer() {
        byte[] buffer = this.buf;
        Checks.checkNotNullExpressionValue(buffer, "buf");
        return buffer;
    }

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }
}
