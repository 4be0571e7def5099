/*
 * Empty final subclass that adds no members to its Glide base class.
 */
package reflect;

public final class ComponentAlias extends com.bumptech.glide.c {
}
