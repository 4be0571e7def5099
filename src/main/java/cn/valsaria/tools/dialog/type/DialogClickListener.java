/*
 * Routes clicks from the speak dialog's views to static handlers on ValsariaSpeakDialog, picking
 * the handler by the kind fixed at construction, so one listener class can serve several buttons.
 * Kinds 0 to 4 each have their own handler, and any other kind falls through to
 * onEngineSelectorClick.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ValsariaSpeakDialog dialog;

    public DialogClickListener(ValsariaSpeakDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each branch hands both the owning dialog and the clicked view to its handler, then
        // returns.
        switch (kind) {
            case 0:
                ValsariaSpeakDialog.onEngineSelected(dialog, view);
                return;
            case 1:
                ValsariaSpeakDialog.onGenerateClick(dialog, view);
                return;
            case 2:
                ValsariaSpeakDialog.onPlayToggleClick(dialog, view);
                return;
            case 3:
                ValsariaSpeakDialog.onFishApiKeyClick(dialog, view);
                return;
            case 4:
                ValsariaSpeakDialog.onEngineSelectorTapped(dialog, view);
                return;
            default:
                ValsariaSpeakDialog.onEngineSelectorClick(dialog, view);
                return;
        }
    }
}
