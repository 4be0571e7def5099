/*
 * Immutable value for one numbered range, whose equality, hash and text form all come from the
 * index, start and end fields.
 */
package app.audio2;

public final class MediaChunk {
    public final int index;
    /**
     * start and end are stored as given; the constructor does not check that start precedes end or
     * that either is non-negative.
     */
    public final long start;
    public final long end;

    public MediaChunk(int index, long start, long end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    /**
     * The same object returns true at once; otherwise all three fields must match, so two chunks
     * with equal ranges but different indexes are unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MediaChunk)) {
                return false;
            } else {
                MediaChunk chunk = (MediaChunk) other;
                int otherIndex = chunk.index;
                if (this.index != otherIndex) {
                    return false;
                } else if (this.start != chunk.start) {
                    return false;
                } else {
                    return this.end == chunk.end;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds index, start and end in that order with multiplier 31, so it uses exactly the
        // fields equals compares.
        int result = Integer.hashCode(this.index) * 31;
        int withStart = util.ViewFactory.addLongHash(this.start, result, 31);
        return Long.hashCode(this.end) + withStart;
    }

    @Override
    public final String toString() {
        return "MediaChunk(index=" + this.index + ", start=" + this.start + ", end=" + this.end + ")";
    }
}
