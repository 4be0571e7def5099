package runtime;

/**
 * R8-outlined steps of Kotlin data-class hashCode(): (hash + field hash) * multiplier.
 */
public final class Hashing {
    private Hashing() {
    }

    public static int combineHash(int hash, int multiplier, Object field) {
        return (hash + (field == null ? 0 : field.hashCode())) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String field) {
        return combineHash(hash, multiplier, field);
    }

    public static int mixString(int hash, int multiplier, String field) {
        return combineHash(hash, multiplier, field);
    }

    public static int hashList(int hash, int multiplier, Object field) {
        return combineHash(hash, multiplier, field);
    }

    public static int mixInt(int field, int hash, int multiplier) {
        return (hash + field) * multiplier;
    }

    public static int hashLong(long field, int hash, int multiplier) {
        return (hash + Long.hashCode(field)) * multiplier;
    }
}
