package adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.valsaria.tools.dialog.type.ListDialog;

/** Row clicks of the list dialogs: kind 3 the string list. */
public final class IconListItemClickListener implements AdapterView.OnItemClickListener {
    private final Object dialog;

    public IconListItemClickListener(Object dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListDialog.handleItemClick((ListDialog) dialog, parent, view, position, id);
    }
}
