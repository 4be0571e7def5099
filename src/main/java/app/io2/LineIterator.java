/*
 * Iterates lazily over the lines of the BufferedReader held by a LineSourceReader, reading one
 * line ahead: hasNext reads a line into nextLine when none is cached, and next hands it out and
 * clears it. Once readLine returns null, exhausted stops any further reads.
 */
package app.io2;

import app.sequences.LineSourceReader;

import runtime.Checks;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, KMappedMarker {
    public boolean exhausted;
    public final LineSourceReader source;
    public String nextLine;

    public LineIterator(LineSourceReader source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        try {
            // Repeated hasNext calls read nothing more while a line is cached.
            if (this.nextLine == null && !this.exhausted) {
                String str = ((BufferedReader) this.source.reader).readLine();
                this.nextLine = str;
                if (str == null) {
                    this.exhausted = true;
                }
            }
            return this.nextLine != null;
        } catch (Throwable th) {
            // An IOException from readLine escapes unchecked, since Iterator.hasNext declares
            // none.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String str = this.nextLine;
        // Clearing the cache makes the following hasNext read a new line.
        this.nextLine = null;
        Checks.checkNotNull(str);
        return str;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
