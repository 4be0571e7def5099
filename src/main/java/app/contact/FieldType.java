package app.contact;

/** The kind of value a protobuf field holds (FieldSpec). */
public enum FieldType {
    INT, STRING, REPEATED_BYTES
}
