/*
 * Caps how far reads may run past a mark, so that a later reset stays within the marked range.
 * mark(n) sets the remaining budget to n. Each read and skip is first trimmed by clampToLimit and
 * then charged through consume, and reset lifts the cap. It wraps a TrackingInputStream.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    // Bytes left before the mark is invalidated; MIN_VALUE when unset.
    public int remainingLimit;

    public LimitedInputStream(TrackingInputStream trackingInputStream) {
        super(trackingInputStream);
        this.remainingLimit = Integer.MIN_VALUE;
    }

    /**
     * Returns -1 when the budget is spent and otherwise caps the request at the budget; with no
     * mark the request passes through unchanged. Example: a budget of 10 and a request of 64 give
     * 10.
     */
    public final long clampToLimit(long j) {
        int i = this.remainingLimit;
        if (i == 0) {
            return -1L;
        }
        return (i == Integer.MIN_VALUE || j <= ((long) i)) ? j : i;
    }

    @Override
    public final int available() throws IOException {
        int i = this.remainingLimit;
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    public final void consume(long j) {
        // An end-of-stream -1 is not charged, and nothing is counted without a mark.
        if (this.remainingLimit == Integer.MIN_VALUE || j == -1) {
            return;
        }
        this.remainingLimit = (int) (this.remainingLimit - j);
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);
        this.remainingLimit = i;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int i = super.read();
        consume(1L);
        return i;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.remainingLimit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long j) throws IOException {
        long jClampToLimit = clampToLimit(j);
        if (jClampToLimit == -1) {
            // A spent budget reports 0 bytes skipped rather than -1.
            return 0L;
        }
        long jSkip = super.skip(jClampToLimit);
        consume(jSkip);
        return jSkip;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int iClampToLimit = (int) clampToLimit(i2);
        if (iClampToLimit == -1) {
            return -1;
        }
        int i3 = super.read(bArr, i, iClampToLimit);
        consume(i3);
        return i3;
    }
}
