package app.godmode;

import android.graphics.Rect;
import android.view.View;

/** A view the god-mode inspector found: the view, its bounds on screen, a description and its path. */
public final class ViewNode {
    public final View view;
    public final Rect bounds;
    public final String text;
    public final String path;

    public ViewNode(View view, Rect bounds, String text, String path) {
        this.view = view;
        this.bounds = bounds;
        this.text = text;
        this.path = path;
    }
}
