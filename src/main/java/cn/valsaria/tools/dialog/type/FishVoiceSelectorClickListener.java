/*
 * Forwards clicks from the voice selector dialog's controls to its static handlers. The variant
 * fixed at construction picks the target: retry, manual input, search button, then the recommend,
 * recent and search tabs. One class therefore covers all six controls.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

public final class FishVoiceSelectorClickListener implements View.OnClickListener {

    public final FishVoiceSelectorDialog dialog;
    /**
     * Values 0 to 4 map to the first five handlers in order.
     */
    public final int variant;

    public FishVoiceSelectorClickListener(FishVoiceSelectorDialog fishVoiceSelectorDialog, int i) {
        this.variant = i;
        this.dialog = fishVoiceSelectorDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                FishVoiceSelectorDialog.onRetryClick(this.dialog, view);
                return;
            case 1:
                FishVoiceSelectorDialog.onManualInputClick(this.dialog, view);
                return;
            case 2:
                FishVoiceSelectorDialog.onSearchButtonClick(this.dialog, view);
                return;
            case 3:
                FishVoiceSelectorDialog.onRecommendTabClick(this.dialog, view);
                return;
            case 4:
                FishVoiceSelectorDialog.onRecentTabClick(this.dialog, view);
                return;
            // Every other value, including negatives and anything above 5, reaches the search tab
            // handler.
            default:
                FishVoiceSelectorDialog.onSearchTabClick(this.dialog, view);
                return;
        }
    }
}
