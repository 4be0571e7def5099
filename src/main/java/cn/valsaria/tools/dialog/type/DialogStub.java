/*
 * Declares an empty final class with no declared fields or methods.
 */
package cn.valsaria.tools.dialog.type;

public final class DialogStub {}
