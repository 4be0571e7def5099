/*
 * Binds each key entry of a TypeEditListDialog's dataList to a row holder, showing the key as the
 * title and, only when the dialog's config enables multi-line list editing, its value as a
 * subtitle. Edit and delete clicks go to ClickRouter instances that carry the dialog and the bound
 * position, and the delete router also gets this adapter. The item count reads dataList directly,
 * so every change to that list must be followed by an adapter notification.
 */
package app.dialog.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.ViewFactory;

import cn.valsaria.tools.dialog.type.ClickRouter;
import cn.valsaria.tools.dialog.type.items.TypeEditListDialog;
import cn.valsaria.tools.json.JsonInput;
import cn.valsaria.tools.json.JsonInputKey;

import com.bumptech.glide.c;

public final class EditListAdapter extends RecyclerView.Adapter {
	
	public final TypeEditListDialog dialog;
	
	public EditListAdapter(TypeEditListDialog dialogx){
		dialog = dialogx;
	}
	
	@Override
	public int getItemCount() {
		return dialog.dataList.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
		EditListItemHolder editList = (EditListItemHolder) holder;
		
		final TypeEditListDialog dialogx = dialog;
		final JsonInputKey key = (JsonInputKey) dialogx.dataList.get(position);
		JsonInput config = dialogx.config;
		// Stays false when the dialog has no config, which hides the subtitle.
		boolean enableMultiLine = false;
		if (config != null) {
			
			boolean listEditMultiLine = config.isListEditMultiLine();
			if (listEditMultiLine)
				enableMultiLine = true;
			else
				enableMultiLine = false;
		}
		
		final boolean enableMultiLine2 = enableMultiLine;
		// An empty key, and in multi-line mode an empty value, shows a fallback text instead of a
		// blank line.
		editList.titleView.setText(key.getKey().length() == 0 ? c.t(new byte[]{}, new byte[]{}) : key.getKey());
		if (enableMultiLine2) {
			editList.subtitleView.setText(key.getValue().length() == 0 ? c.t(new byte[]{}, new byte[]{}) : key.getValue());
			editList.subtitleView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so single-line rows reserve no space for the subtitle.
			editList.subtitleView.setVisibility(View.GONE);
		}
		
		// Both routers capture the position as of this bind, so a row must be rebound after the
		// list changes before they see its new index.
		ClickRouter clickRouter = new ClickRouter(dialogx, key, position, 2);
		editList.editIcon.setOnClickListener(clickRouter);

		ClickRouter deleteRouter = new ClickRouter(dialogx, position, this);
		editList.deleteIcon.setOnClickListener(deleteRouter);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewFactory.inflate(2064384071, LayoutInflater.from(parent.getContext()), parent, false);
		return new EditListItemHolder(view);
	}
}
