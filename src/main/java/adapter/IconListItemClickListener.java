package adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.valsaria.tools.dialog.type.DeviceListDialog;
import cn.valsaria.tools.dialog.type.ListDialog;

/** Row clicks of the list dialogs: kind 1 the device list, kind 3 the string list. */
public final class IconListItemClickListener implements AdapterView.OnItemClickListener {
    private final Object dialog;
    private final int kind;

    public IconListItemClickListener(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 1) {
            DeviceListDialog.dispatchItemClick((DeviceListDialog) dialog, parent, view, position, id);
        } else {
            ListDialog.handleItemClick((ListDialog) dialog, parent, view, position, id);
        }
    }
}
