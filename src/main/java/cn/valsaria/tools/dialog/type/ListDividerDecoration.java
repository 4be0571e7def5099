/*
 * RecyclerView decoration that paints a given drawable as a horizontal line under each visible
 * child except the last, and reserves no space after the final adapter item. getItemOffsets zeroes
 * the offset for the last adapter position and otherwise defers to DividerItemDecoration. onDraw
 * paints the drawable itself between the parent's padding edges. The two switch branches in each
 * method run identical code, so the variant only matters as the orientation passed to the
 * superclass constructor.
 */
package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class ListDividerDecoration extends DividerItemDecoration {

    /**
     * Painted by onDraw at its intrinsic height.
     */
    public final Drawable divider;
    public final int variant;

    /**
     * variant doubles as DividerItemDecoration's orientation, where 0 is horizontal and 1 is
     * vertical.
     */
    public ListDividerDecoration(Drawable divider, Context context, int variant) {
        super(context, variant);
        this.variant = variant;
        this.divider = divider;
    }

    @Override // androidx.recyclerview.widget.DividerItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.variant) {
            case 0:
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // With 5 items, position 4 gets an empty rect. A missing holder yields -1, which
                // matches only when the item count is 0.
                if ((holder == null ? -1 : holder.getAdapterPosition()) == state.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                    return;
                }
            default:
                RecyclerView.ViewHolder holder2 = parent.getChildViewHolder(view);
                if ((holder2 == null ? -1 : holder2.getAdapterPosition()) == state.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                    return;
                }
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        switch (this.variant) {
            case 0:
                // With width 1080 and 16 pixels of padding on each side, lines span x 16 to 1064.
                int left = parent.getPaddingLeft();
                int width = parent.getWidth();
                int paddingRight = parent.getPaddingRight();
                int right = width - paddingRight;
                int lastIndex = parent.getChildCount() - 1;
                // The loop covers indices 0 to lastIndex minus 1. With 3 children, lines go under
                // children 0 and 1; with 0 or 1 children, nothing is drawn.
                if (lastIndex > 0) {
                    int index = 0;
                    do {
                        int next = index + 1;
                        View child = parent.getChildAt(index);
                        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
                        // The line starts below the child's bottom margin; the cast assumes every
                        // child carries RecyclerView.LayoutParams.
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
                // Same drawing as case 0.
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
                        RecyclerView.LayoutParams params2 = (RecyclerView.LayoutParams) layoutParams2;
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
