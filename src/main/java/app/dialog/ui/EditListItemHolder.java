/*
 * Caches the title, subtitle, edit and delete views of one edit-list row, each looked up once by
 * resource id when the holder is created, so binding does not search the view tree again.
 */
package app.dialog.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditListItemHolder extends RecyclerView.ViewHolder {
	
	public final TextView titleView;
	public final TextView subtitleView;
	public final ImageView editIcon;
	public final ImageView deleteIcon;
	
	public EditListItemHolder(View view){
		super(view);
		titleView = (TextView) view.findViewById(2064187677);
		subtitleView = (TextView) view.findViewById(2064187681);
		editIcon = (ImageView) view.findViewById(2064187676);
		deleteIcon = (ImageView) view.findViewById(2064187674);
		ImageView iconView = (ImageView) view.findViewById(2064187593);
	}
}
