/*
 * Plain RecyclerView holder that wraps a given view, with no extra state or binding.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SimpleViewHolder extends ViewHolder {
    public SimpleViewHolder(View v) {
        super(v);
    }
}
