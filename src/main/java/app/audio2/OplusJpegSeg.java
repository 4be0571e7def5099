/*
 * Holds one data segment: a CodecInfo kind, its raw bytes, an int marker and an end offset. Three
 * of these are exposed through getters, and equals, hashCode and toString are value-style over all
 * four fields.
 */
package app.audio2;

import java.util.Arrays;

public final class OplusJpegSeg {
    public final CodecInfo kind;
    /**
     * The array is kept exactly as passed in, and getData returns that same reference, so writing
     * to it changes what hashCode and toString see.
     */
    public final byte[] bytes;
    public final int marker;
    public final int endOffset;

    public OplusJpegSeg(CodecInfo kind, byte[] bytes, int marker, int endOffset) {
        this.kind = kind;
        this.bytes = bytes;
        this.marker = marker;
        this.endOffset = endOffset;
    }

    public byte[] getData() {
        return bytes;
    }

    public int getMarkerCode() {
        return marker;
    }

    /**
     * Returns the endOffset field under the getter name getSizeOff.
     */
    public int getSizeOff() {
        return endOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof OplusJpegSeg)) {
                return false;
            } else {
                OplusJpegSeg segment = (OplusJpegSeg) other;
                CodecInfo otherKind = segment.kind;
                if (this.kind != otherKind) {
                    return false;
                } else if (!runtime.Checks.areEqual(this.bytes, segment.bytes)) {
                    return false;
                } else if (this.marker != segment.marker) {
                    return false;
                } else {
                    return this.endOffset == segment.endOffset;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // kind.hashCode() is called directly, so a null kind makes hashing throw
        // NullPointerException.
        int result = this.kind.hashCode() * 31;
        // Arrays.hashCode hashes the array's contents, and a null array hashes to 0.
        int withBytes = (Arrays.hashCode(this.bytes) + result) * 31;
        int withMarker = util.ViewFactory.addIntHash(this.marker, withBytes, 31);
        return Integer.hashCode(this.endOffset) + withMarker;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the elements, for example [1, 2], or null for a null array,
        // rather than the array's identity.
        String bytesText = Arrays.toString(this.bytes);
        return "OplusJpegSeg(kind=" + this.kind + ", bytes=" + bytesText + ", marker=" + this.marker + ", endOffset=" + this.endOffset + ")";
    }
}
