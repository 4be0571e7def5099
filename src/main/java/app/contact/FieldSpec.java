/*
 * Immutable pair of a field name and a FieldType with value equality, so two specs with the same
 * name and type compare equal and hash alike.
 */
package app.contact;

import runtime.Checks;

public final class FieldSpec {
    public final String name;
    public final FieldType type;

    public FieldSpec(String name, FieldType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldSpec)) return false;
        FieldSpec other = (FieldSpec) o;
        if (!Checks.areEqual(name, other.name)) return false;
        return type == other.type;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash with the type hash by 31, covering the same two fields that equals
        // compares.
        int result = name.hashCode();
        result = (31 * result) + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FieldSpec(name=" + name + ", type=" + type + ")";
    }
}
