package cn.valsaria.tools.app.code.soul;

import android.view.View;
import android.widget.ImageView;

import util.MutableHolder;

public final class ImageOffsetLayoutListener implements View.OnLayoutChangeListener {

    public final ImageView anchor;
    public final MutableHolder holder;

    public ImageOffsetLayoutListener(ImageView imageView, MutableHolder h) {
        this.anchor = imageView;
        this.holder = h;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right,
                                     int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        int offset = 30;
        int left1 = anchor.getLeft() - anchor.getWidth() - offset;
        int top1 = anchor.getTop();
        int right1 = anchor.getLeft() - offset;
        int bottom1 = anchor.getBottom();
        ((ImageView) holder.value).layout(left1, top1, right1, bottom1);
    }
}
