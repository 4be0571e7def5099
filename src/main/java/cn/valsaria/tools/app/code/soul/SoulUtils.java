package cn.valsaria.tools.app.code.soul;

/** Helpers the coroutine bodies call under this name. */
public final class SoulUtils {
    public static void throwOnFailure(Object result) {
        ErrorLogger.throwOnFailure(result);
    }

    /** The protobuf message with the field set to value (its earlier occurrences dropped): wire 0 an int, 2 a text. */
    public static byte[] writeField(byte[] data, int field, int wire, Object value) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int[] at = {0};
        while (at[0] < data.length) {
            int start = at[0];
            long tag = readVarint(data, at);
            int type = (int) (tag & 7);
            if (type == 0) readVarint(data, at);
            else if (type == 2) at[0] += (int) readVarint(data, at);
            else if (type == 1 || type == 5) at[0] += type == 1 ? 8 : 4;
            else throw new IllegalArgumentException("wire type " + type);
            if ((int) (tag >>> 3) != field) out.write(data, start, at[0] - start);
        }
        writeVarint(out, ((long) field << 3) | wire);
        if (wire == 0) {
            writeVarint(out, ((Number) value).longValue());
        } else {
            byte[] bytes = value instanceof byte[] ? (byte[]) value
                    : String.valueOf(value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    /** Reads a varint at at[0], moving at[0] past it. */
    public static long readVarint(byte[] data, int[] at) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[at[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) return value;
        }
    }

    private static void writeVarint(java.io.ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** The class's members, found by the class member finder. */
    public static finder.MethodFinder membersOf(Class<?> type) {
        return new finder.MethodFinder(27, type);
    }
}
