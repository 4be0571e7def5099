package cn.valsaria.tools.app.code.wechat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

// Collects the bounds of visible, roughly square, avatar-sized images lying close to one edge of the parent.
public final class ImageBadgeCollector implements Function1 {
    public final ViewGroup parent;
    public final boolean leftSide;
    public final ArrayList hits;

    public ImageBadgeCollector(ViewGroup parent, boolean leftSide, ArrayList hits) {
        this.parent = parent;
        this.leftSide = leftSide;
        this.hits = hits;
    }

    @Override
    public final Object invoke(Object value) {
        View view = (View) value;
        if (view instanceof ImageView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            Rect rect = BubbleHighlighter.computeRectInAncestor(parent, view);
            int minSize = com.bumptech.glide.c.B(30);
            int maxSize = com.bumptech.glide.c.B(72);
            boolean matches = true;
            boolean sizeOk = false;
            if (minSize <= rect.width() && rect.width() <= maxSize && com.bumptech.glide.c.B(30) <= rect.height() && rect.height() <= com.bumptech.glide.c.B(72)) {
                sizeOk = true;
            }
            float ratio = (float) rect.width() / (float) (rect.height() < 1 ? 1 : rect.height());
            boolean nearEdge = leftSide ? rect.left <= com.bumptech.glide.c.B(88) : parent.getWidth() - rect.right <= com.bumptech.glide.c.B(88) ? true : false;
            if (!sizeOk || (double) 0.75F > ratio || ratio > (double) 1.33F || !nearEdge) {
                matches = false;
            }
            if (matches) {
                hits.add(rect);
            }
        }
        return Unit.INSTANCE;
    }
}
