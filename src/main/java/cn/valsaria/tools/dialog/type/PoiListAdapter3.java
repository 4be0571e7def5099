/*
 * Shows the dialog's POI list in a RecyclerView, each row a vertical LinearLayout built in code
 * with a title line over an address line. Count and binding both read dialog.poiList directly, so
 * changes to that list must be followed by an adapter notification. Tapping a row hands its item
 * to an ActionClickListener tied to the dialog.
 */
package cn.valsaria.tools.dialog.type;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PoiListAdapter3 extends RecyclerView.Adapter {
    public final GenericLocationPickerDialog dialog;

    public PoiListAdapter3(GenericLocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getItemCount() {
        return dialog.poiList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        GenericLocationPickerDialog dialog = this.dialog;
        PoiItem poi = (PoiItem) dialog.poiList.get(position);
        View view = viewHolder.itemView;
        LinearLayout vg = (LinearLayout) view;
        // Child 0 is the title and child 1 the address, matching the order in which
        // onCreateViewHolder adds them.
        View title = vg.getChildAt(0);
        ((TextView) title).setText(poi.getTitle());
        View addr = vg.getChildAt(1);
        ((TextView) addr).setText(poi.getAddress());
        // The action code is 9 when the dialog is a LocationPickerDialog and 4 otherwise; each
        // bind replaces the row's previous listener.
        vg.setOnClickListener(new ActionClickListener(dialog, dialog instanceof LocationPickerDialog ? 9 : 4, poi));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(40, 30, 40, 30);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // Only the pressed state gets a colour, so the row has no background when not pressed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))));
        linearLayout.setBackground(drawable);
        linearLayout.setClickable(true);
        TextView title = new TextView(viewGroup.getContext());
        title.setTextSize(15.0F);
        // uiMode & 48 keeps the night-mode bits; 32 means night mode and gives white text (-1),
        // otherwise black (-16777216).
        title.setTextColor(((viewGroup.getContext().getResources().getConfiguration().uiMode) & 48) == 32 ? -1 : -16777216);
        TextView addr = new TextView(viewGroup.getContext());
        addr.setTextSize(12.0F);
        // -7829368 is opaque grey, 0xFF888888.
        addr.setTextColor(-7829368);
        addr.setPadding(0, 4, 0, 0);
        linearLayout.addView(title);
        linearLayout.addView(addr);
        return new SimpleViewHolder(linearLayout);
    }
}
