package cn.valsaria.tools.dialog.type;

import android.view.View;

import androidx.recyclerview.widget.n0_2;

public final class SimpleViewHolder extends n0_2 {
    public SimpleViewHolder(View v) {
        super(v);
    }
}
