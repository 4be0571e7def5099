/*
 * Holds the title text view of a header row, found once by id when the holder is built.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderHolder extends RecyclerView.ViewHolder {
	
	public final TextView titleView;
	
	public HeaderHolder(View view){
		super(view);
		titleView = (TextView) view.findViewById(2064187955);
	}
}
