/*
 * Decodes protocol-buffer wire data from a byte array between position and limit, advancing
 * position as each value is read. Length-prefixed reads take a varint length and then that many
 * bytes, and fixed reads are little-endian. ensureAvailable and readByte guard the limit. The XML
 * constructor instead fills position and limit with resource ids and leaves an ArrayList in data,
 * so the read methods apply only to instances built from bytes.
 */
package app.io;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.nio.charset.Charset;
import java.util.ArrayList;

import collections.ArrayUtils2;

import util.ViewFactory;

import app.common.text.CharsetConstants;

import constraints.LayoutConstraints;
import constraints.LayoutStyleables;

public final class WireReader {
    public final Object data;
    public int limit;
    public int position;

    public WireReader(Context context, XmlResourceParser xmlResourceParser) {
        this.data = new ArrayList();
        this.limit = -1;
        // Attribute index 0 sets position and index 1 sets limit, each as a resource id that
        // defaults to the current value; a layout limit is also inflated and its constraints
        // copied.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), LayoutStyleables.stateAttrs);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.position = typedArrayObtainStyledAttributes.getResourceId(index, this.position);
            } else if (index == 1) {
                this.limit = typedArrayObtainStyledAttributes.getResourceId(index, this.limit);
                int i2 = this.limit;
                String resourceTypeName = context.getResources().getResourceTypeName(i2);
                context.getResources().getResourceName(i2);
                if ("layout".equals(resourceTypeName)) {
                    new LayoutConstraints().copyFrom((ConstraintLayout) LayoutInflater.from(context).inflate(i2, (ViewGroup) null));
                }
            }
        }
        // Recycling returns the TypedArray to the system pool, so it must not be used after this.
        typedArrayObtainStyledAttributes.recycle();
    }

    public final void ensureAvailable(int i) {
        // Accepts a non-negative count that fits before limit: with position 6 and limit 10, a
        // count of 4 passes and 5 throws.
        if (i >= 0 && this.position + i <= this.limit) {
            return;
        }
        String message = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
        throw new IllegalArgumentException(message.toString());
    }

    public final int readByte() {
        int i = this.position;
        if (i == this.limit) {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
        }
        this.position = i + 1;
        // Masking with 255 returns 0 to 255 instead of a negative signed byte.
        return ((byte[]) this.data)[i] & 255;
    }

    public final byte[] readBytes() {
        int varint32 = readVarint32();
        // A negative length comes from a varint with the top bit set and is rejected before
        // copying.
        if (varint32 < 0) {
            String message = com.bumptech.glide.c.t(new byte[] {}, new byte[] {});
            throw new IllegalArgumentException(message.toString());
        }
        ensureAvailable(varint32);
        int i = this.position;
        byte[] bArrE0 = ArrayUtils2.copyOfRange((byte[]) this.data, i, varint32 + i);
        this.position += varint32;
        return bArrE0;
    }

    // Little-endian 32-bit value.
    public final int readFixed32() {
        ensureAvailable(4);
        int i = this.position;
        int i2 = ((byte[]) this.data)[i] & 255;
        byte[] bArr = (byte[]) this.data;
        int i3 = bArr[i + 1] & 255;
        byte[] bArr2 = (byte[]) this.data;
        int i4 = bArr2[i + 2] & 255;
        byte[] bArr3 = (byte[]) this.data;
        // The byte at position is the lowest, so bytes 01 02 03 04 yield 0x04030201.
        int i5 = ((bArr3[i + 3] & 255) << 24) | i2 | (i3 << 8) | (i4 << 16);
        this.position = i + 4;
        return i5;
    }

    // Little-endian 64-bit value.
    public final long readFixed64() {
        ensureAvailable(8);
        long j = 0;
        for (int i = 0; i < 8; i++) {
            // Masking with 255L keeps bytes above 127 from sign-extending into the higher bits.
            j |= (((byte[]) this.data)[this.position + i] & 255L) << (i * 8);
        }
        this.position += 8;
        return j;
    }

    public final String readString() {
        int varint32 = readVarint32();
        if (varint32 < 0) {
            throw new IllegalArgumentException(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}).toString());
        }
        // An empty string returns without touching data.
        if (varint32 == 0) {
            return "";
        }
        byte[] bArr = (byte[]) this.data;
        int i = this.position;
        Charset charset = CharsetConstants.DEFAULT;
        String str = new String(bArr, i, varint32, charset);
        this.position += varint32;
        return str;
    }

    // Base-128 varint, low groups first.
    public final int readVarint32() {
        int i = 0;
        for (int i2 = 0; i2 < 32; i2 += 7) {
            int iReadByte = readByte();
            // Each byte adds 7 bits, and its top bit says more bytes follow: AC 02 gives 0x2C |
            // 2<<7 = 300. Shifts 0 to 28 allow five bytes, and a sixth continuation byte throws.
            i |= (iReadByte & Byte.MAX_VALUE) << i2;
            if ((iReadByte & 128) == 0) {
                return i;
            }
        }
        throw new IllegalStateException(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
    }

    public final long readVarint64() {
        long j = 0;
        // Shifts 0 to 63 allow ten bytes before throwing.
        for (int i = 0; i < 64; i += 7) {
            int iReadByte = readByte();
            j |= ((long) (iReadByte & Byte.MAX_VALUE)) << i;
            if ((iReadByte & 128) == 0) {
                return j;
            }
        }
        throw new IllegalStateException(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
    }

    // Skips one field according to its wire type.
    public final void skipField(int i) {
        // Wire type 0 is a varint, read as 64-bit so any length fits; 1 is eight bytes, 2 is
        // length-delimited and 5 is four bytes. Other types throw.
        if (i != 0) {
            if (i == 1) {
                ensureAvailable(8);
                this.position += 8;
                return;
            }
            if (i != 2) {
                if (i != 5) {
                    throw new IllegalArgumentException(ViewFactory.concatNumber("unsupported wireType ", i));
                }
                ensureAvailable(4);
                this.position += 4;
                return;
            }
            int varint32 = readVarint32();
            ensureAvailable(varint32);
            this.position += varint32;
            return;
        }
        readVarint64();
    }

    /**
     * Reads the whole array, from 0 to its length.
     */
    public WireReader(byte[] bytes) {
        this.data = bytes;
        this.limit = bytes.length;
    }

    /**
     * Reads only the slice from position up to limit, exclusive.
     */
    public WireReader(byte[] bytes, int position, int limit) {
        this.data = bytes;
        this.position = position;
        this.limit = limit;
    }
}
