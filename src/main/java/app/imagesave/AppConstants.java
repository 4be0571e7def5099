/*
 * Holds one shared ActionSupplier, built with the argument 15.
 */
package app.imagesave;

import unnamed.ActionSupplier;

public abstract class AppConstants {

    public static final ActionSupplier defaults = new ActionSupplier(15);
}
