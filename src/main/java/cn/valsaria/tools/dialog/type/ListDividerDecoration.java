package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.X_2;
import androidx.recyclerview.widget.j0_2;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.n0_2;

public final class ListDividerDecoration extends DividerItemDecoration {

    public final Drawable divider;
    public final int variant;

    public ListDividerDecoration(Drawable divider, Context context, int variant) {
        super(context);
        this.variant = variant;
        this.divider = divider;
    }

    @Override // androidx.recyclerview.widget.DividerItemDecoration
    public final void d(Rect outRect, View view, RecyclerView parent, j0_2 state) {
        switch (this.variant) {
            case 0:
                n0_2 holder = RecyclerView.N(view);
                if ((holder == null ? -1 : holder.getAbsoluteAdapterPosition()) == state.b() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                } else {
                    super.d(outRect, view, parent, state);
                    return;
                }
            default:
                n0_2 holder2 = RecyclerView.N(view);
                if ((holder2 == null ? -1 : holder2.getAbsoluteAdapterPosition()) == state.b() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                } else {
                    super.d(outRect, view, parent, state);
                    return;
                }
        }
    }

    @Override
    public final void e(Canvas canvas, RecyclerView parent) {
        switch (this.variant) {
            case 0:
                int left = parent.getPaddingLeft();
                int width = parent.getWidth();
                int paddingRight = parent.getPaddingRight();
                int right = width - paddingRight;
                int lastIndex = parent.getChildCount() - 1;
                if (lastIndex > 0) {
                    int index = 0;
                    do {
                        int next = index + 1;
                        View child = parent.getChildAt(index);
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        X_2 params = (X_2) layoutParams;
                        int top = child.getBottom() + params.bottomMargin;
                        Drawable draw = this.divider;
                        draw.setBounds(left, top, right, draw.getIntrinsicHeight() + top);
                        draw.draw(canvas);
                        index = next;
                    } while (index < lastIndex);
                    return;
                }
                return;
            default:
                int left2 = parent.getPaddingLeft();
                int width2 = parent.getWidth();
                int paddingRight2 = parent.getPaddingRight();
                int right2 = width2 - paddingRight2;
                int lastIndex2 = parent.getChildCount() - 1;
                if (lastIndex2 > 0) {
                    int index2 = 0;
                    do {
                        int next2 = index2 + 1;
                        View child2 = parent.getChildAt(index2);
                        ViewGroup.LayoutParams layoutParams2 = child2.getLayoutParams();
                        X_2 params2 = (X_2) layoutParams2;
                        int top2 = child2.getBottom() + params2.bottomMargin;
                        Drawable draw2 = this.divider;
                        draw2.setBounds(left2, top2, right2, draw2.getIntrinsicHeight() + top2);
                        draw2.draw(canvas);
                        index2 = next2;
                    } while (index2 < lastIndex2);
                    return;
                }
                return;
        }
    }
}
