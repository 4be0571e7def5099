package app.dialog.ui;

import androidx.recyclerview.widget.y_2;

import cn.valsaria.tools.dialog.type.items.TypeEditListDialog;

public final class EditListSelection extends y_2 {

	public final TypeEditListDialog dialog;
	
	public EditListSelection(TypeEditListDialog dialogx){
		dialog = dialogx;
		a = -1;
	}
}
