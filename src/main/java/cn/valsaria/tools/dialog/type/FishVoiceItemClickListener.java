/*
 * One listener class serves two views per voice entry. The variant chosen at construction decides
 * whether a click goes to the dialog's select-button handler or its card handler; both receive the
 * voice bound here.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;

import cn.valsaria.tools.json.speak.FishVoiceInfo;

public final class FishVoiceItemClickListener implements View.OnClickListener {

    public final FishVoiceSelectorDialog dialog;

    public final FishVoiceInfo voiceInfo;
    /**
     * 0 selects the button handler; any other value selects the card handler.
     */
    public final int variant;

    public FishVoiceItemClickListener(FishVoiceSelectorDialog fishVoiceSelectorDialog, FishVoiceInfo fishVoiceInfo, int i) {
        this.variant = i;
        this.dialog = fishVoiceSelectorDialog;
        this.voiceInfo = fishVoiceInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                FishVoiceSelectorDialog.onVoiceSelectButtonClick(this.dialog, this.voiceInfo, view);
                return;
            default:
                FishVoiceSelectorDialog.onVoiceCardClick(this.dialog, this.voiceInfo, view);
                return;
        }
    }
}
