package cn.valsaria.tools.app.code.wechat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Geometry of chat rows: where a view lies inside one of its ancestors. */
public final class BubbleHighlighter {
    private BubbleHighlighter() {
    }

    /** The view's bounds in the ancestor's coordinates. */
    public static Rect computeRectInAncestor(ViewGroup ancestor, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ancestor.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }
}
