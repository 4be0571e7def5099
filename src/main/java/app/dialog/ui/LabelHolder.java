/*
 * Holds the label text view of a row, looked up once by the same id that the header holder uses.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelHolder extends RecyclerView.ViewHolder {
	
	public final TextView labelView;
	
	public LabelHolder(View view){
		super(view);
		labelView = (TextView) view.findViewById(2064187955);
	}
}
