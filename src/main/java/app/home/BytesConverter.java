/*
 * Declares a single-method contract that turns a string into a byte array.
 */
package app.home;

public interface BytesConverter {
    byte[] convert(String value);
}
