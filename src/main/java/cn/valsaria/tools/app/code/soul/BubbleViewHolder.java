package cn.valsaria.tools.app.code.soul;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of SoulBubbleSelectDialog's list (DialogListAdapter view type 0). */
public final class BubbleViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final FrameLayout iconContainer;
    public final ImageView checkMark;
    public final View divider;

    public BubbleViewHolder(LinearLayout root, TextView titleView, TextView subtitleView, ImageView iconView,
                            FrameLayout iconContainer, ImageView checkMark, View divider) {
        super(root);
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.iconContainer = iconContainer;
        this.checkMark = checkMark;
        this.divider = divider;
    }
}
