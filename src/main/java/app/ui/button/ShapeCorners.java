/*
 * Holds one g2.c value for each of a shape's four corners.
 */
package app.ui.button;

public final class ShapeCorners {
    public static final g2.a_2 ZERO_CORNER = new g2.a_2(0.0f);
    public final g2.c topLeft;
    public final g2.c topRight;
    public final g2.c bottomRight;
    public final g2.c bottomLeft;

    /**
     * Arguments run top-left, bottom-left, top-right, bottom-right, not clockwise; swapping the
     * middle two swaps the sides.
     */
    public ShapeCorners(g2.c tl, g2.c bl, g2.c tr, g2.c br) {
        this.topLeft = tl;
        this.topRight = tr;
        this.bottomRight = br;
        this.bottomLeft = bl;
    }
}
