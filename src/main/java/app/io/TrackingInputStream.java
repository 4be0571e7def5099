/*
 * Passes every stream call to a MediaState delegate and remembers the last IOException thrown by a
 * read or skip. The exception is stored before it is rethrown, so code that only sees a failed
 * result can still inspect ioException afterwards. The delegate must be set before use;
 * LimitedInputStream wraps this class.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import media.MediaState;

public final class TrackingInputStream extends InputStream {
    public static final ArrayDeque POOL;
    public MediaState delegate;
    public IOException ioException;

    static {
        char[] chars = Utils.chars;
        POOL = new ArrayDeque(0);
    }

    @Override
    public final int available() {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        // Failures from close, mark, reset and available are not recorded.
        this.delegate.close();
    }

    @Override
    public final void mark(int i) {
        this.delegate.mark(i);
    }

    @Override
    public final boolean markSupported() {
        // Calling getClass makes a null delegate fail here; mark support is always reported as
        // true.
        this.delegate.getClass();
        return true;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() {
        this.delegate.reset();
    }

    @Override
    public final long skip(long j) throws IOException {
        try {
            return this.delegate.skip(j);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return this.delegate.read(bArr, i, i2);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }
}
