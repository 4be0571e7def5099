/*
 * Holds the text and icon views of one list row, each found by resource id once when the holder is
 * created and reused on every bind.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {
	
	public final TextView textView;
	public final ImageView iconView;
	
	public ListItemHolder(View view){
		super(view);
		textView = (TextView) view.findViewById(2064187679);
		iconView = (ImageView) view.findViewById(2064187672);
	}
}
