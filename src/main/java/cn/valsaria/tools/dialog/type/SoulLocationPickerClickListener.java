/*
 * Forwards clicks on the location picker's controls to the dialog's static handlers. The variant
 * set at construction picks save current, zoom in, zoom out or favourite.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

public final class SoulLocationPickerClickListener implements View.OnClickListener {

    public final SoulLocationPickerDialog dialog;
    /**
     * Values 0 to 2 choose the first three handlers; any other value goes to the favourite
     * handler.
     */
    public final int variant;

    public SoulLocationPickerClickListener(SoulLocationPickerDialog soulLocationPickerDialog, int i) {
        this.variant = i;
        this.dialog = soulLocationPickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SoulLocationPickerDialog.onSaveCurrentClick(this.dialog, view);
                return;
            case 1:
                SoulLocationPickerDialog.zoomInMap(this.dialog, view);
                return;
            case 2:
                SoulLocationPickerDialog.zoomOutMap(this.dialog, view);
                return;
            default:
                SoulLocationPickerDialog.onFavoriteClick(this.dialog, view);
                return;
        }
    }
}
