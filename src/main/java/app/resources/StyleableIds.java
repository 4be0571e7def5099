package app.resources;

/** Attribute sets of a complex colour's gradient and of its items. */
public final class StyleableIds {
    public static final int[] emptyAttrsD = androidx.core.R.styleable.GradientColor;
    public static final int[] styleableAttrsE = androidx.core.R.styleable.GradientColorItem;
}
