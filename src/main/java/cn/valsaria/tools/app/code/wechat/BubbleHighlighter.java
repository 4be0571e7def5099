package cn.valsaria.tools.app.code.wechat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Geometry of chat rows: where a view lies inside one of its ancestors. */
public final class BubbleHighlighter {
    /** The chat bubble row bound last on this thread (BindData2), for the bubble drawing. */
    public static final ThreadLocal<Object> currentTarget = new ThreadLocal<>();
    /** The record type the bubble images are saved under (hidden). */
    public static final String recordTable = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});

    private BubbleHighlighter() {
    }

    /** The view's bounds in the ancestor's coordinates. */
    public static Rect computeRectInAncestor(ViewGroup ancestor, View view) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        ancestor.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }
}
