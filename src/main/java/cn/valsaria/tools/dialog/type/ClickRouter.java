/*
 * Routes one row click to one of four handlers, picked by a kind that is fixed at construction.
 * Each instance carries a target, a payload and a position whose runtime types must match its
 * kind, because onClick casts them without checks; a mismatch throws ClassCastException on the
 * tap.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

import app.dialog.ui.EditListAdapter;
import cn.valsaria.tools.dialog.BaseUniversalDialog;
import cn.valsaria.tools.dialog.type.items.TypeEditListDialog;
import cn.valsaria.tools.json.JsonInputKey;
import cn.valsaria.tools.json.home.InviteCodeItem;

import java.io.Serializable;
import java.util.List;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int position;

    public ClickRouter(int i, List list, XmlEditorDialog xmlEditorDialog) {
        kind = 1;
        this.position = i;
        this.target = list;
        this.payload = xmlEditorDialog;
    }

    /**
     * The caller supplies the kind, so this constructor serves kinds 0 and 2, each with its
     * matching dialog and serializable item.
     */
    public ClickRouter(BaseUniversalDialog dialog, Serializable serializable, int i, int kind) {
        this.kind = kind;
        target = dialog;
        payload = serializable;
        position = i;
    }

    public ClickRouter(TypeEditListDialog d, int i, EditListAdapter adapter) {
        kind = 3;
        target = d;
        position = i;
        payload = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                int i = position;
                InviteCodeDialog.onStatusButtonClick((InviteCodeDialog) target, (InviteCodeItem) payload, i, v);
                break;
            case 1:
                int i1 = position;
                List b = (List) target;
                XmlEditorDialog d = (XmlEditorDialog) payload;
                XmlEditorDialog.onBreadcrumbClicked(i1, b, d, v);
                break;
            case 2:
                TypeEditListDialog d2 = (TypeEditListDialog) target;
                JsonInputKey item = (JsonInputKey) payload;
                int pos = position;
                d2.showEditItemDialog(item, pos);
                break;
            // Kind 3, and any unlisted kind, deletes the row at position.
            default:
                TypeEditListDialog d3 = (TypeEditListDialog) target;
                int idx = position;
                EditListAdapter adapter = (EditListAdapter) payload;
                d3.dataList.remove(idx);
                adapter.notifyItemRemoved(idx);
                // The count is the size after removal: with 5 rows and idx 2, the list drops to 4
                // and the call is (2, 4), so every row that moved up one place is rebound.
                adapter.notifyItemRangeChanged(idx, d3.dataList.size());
                break;
        }
    }
}
