package dialogs;

import android.view.View;
import android.widget.AdapterView;

import cn.valsaria.tools.app.code.ppx.dialog.PpxNavDefaultDialog;

/** A row click in the PPX default-tab dialog. */
public final class ListItemListener implements AdapterView.OnItemClickListener {
    private final PpxNavDefaultDialog dialog;

    public ListItemListener(PpxNavDefaultDialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PpxNavDefaultDialog.onNavItemClick(dialog, parent, view, position, id);
    }
}
