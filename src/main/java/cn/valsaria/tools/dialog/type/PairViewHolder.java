package cn.valsaria.tools.dialog.type;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PairViewHolder extends RecyclerView.ViewHolder {
    public final TextView detailView;
    public final TextView titleView;

    public PairViewHolder(LinearLayout linearLayout, TextView details, TextView title) {
        super(linearLayout);
        this.titleView = title;
        this.detailView = details;
    }
}
