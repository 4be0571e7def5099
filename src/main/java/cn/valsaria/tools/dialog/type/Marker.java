/*
 * Empty interface that declares no members.
 */
package cn.valsaria.tools.dialog.type;

public interface Marker {
}
