/*
 * Reorders a TypeEditListDialog's rows while they are dragged: onMove swaps the two entries in
 * dataList before telling the dialog's list adapter that the item moved, so the adapter works from
 * the reordered list. Returning true accepts every move.
 */
package app.dialog.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y_2;

import java.util.Collections;

import cn.valsaria.tools.dialog.type.items.TypeEditListDialog;

public final class EditListSelection extends y_2 {

	public final TypeEditListDialog dialog;
	
	public EditListSelection(TypeEditListDialog dialogx){
		dialog = dialogx;
		a = -1;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
		Collections.swap(dialog.dataList, from.getAdapterPosition(), to.getAdapterPosition());
		dialog.listAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
		return true;
	}
}
