package app.imagesave;

import lookup.CategoryLookup;

public abstract class AppConstants {

    public static final CategoryLookup defaults = new CategoryLookup(15);
}
