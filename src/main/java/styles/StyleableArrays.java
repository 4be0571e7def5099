package styles;

/** Attribute set of an image view's source and tint. */
public final class StyleableArrays {
    public static final int[] attrs = androidx.appcompat.R.styleable.AppCompatImageView;
}
