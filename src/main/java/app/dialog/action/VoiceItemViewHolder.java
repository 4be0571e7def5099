/*
 * Keeps one voice row's root layout and its three text views for title, subtitle and duration.
 * VoiceListAdapter creates them in onCreateViewHolder and fills them in onBindViewHolder.
 */
package app.dialog.action;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VoiceItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;

    public VoiceItemViewHolder(
            LinearLayout linearLayout,
            TextView textView,
            TextView textView2,
            TextView textView3) {
        super(linearLayout);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.durationView = textView3;
    }
}
