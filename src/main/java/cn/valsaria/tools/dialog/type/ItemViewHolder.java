package cn.valsaria.tools.dialog.type;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView detailView;

    public ItemViewHolder(LinearLayout linearLayout, TextView titleView, TextView detailView) {
        super(linearLayout);
        this.titleView = titleView;
        this.detailView = detailView;
    }
}
