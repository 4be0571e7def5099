/*
 * Keeps the header's root layout together with its title and subtitle text views, so the header
 * adapter can set their text on bind without searching the view tree.
 */
package app.dialog.action;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VoiceHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public VoiceHeaderViewHolder(
            LinearLayout linearLayout,
            TextView textView,
            TextView textView2) {
        super(linearLayout);
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
