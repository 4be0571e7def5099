package cn.valsaria.tools.dialog.type;

import android.media.MediaPlayer;
import android.widget.TextView;

import cn.valsaria.tools.dialog.BaseUniversalDialog;

public final class VoiceSelectorCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final TextView label;
    public final BaseUniversalDialog dialog;

    public VoiceSelectorCompletionListener(FishVoiceSelectorDialog dialog, TextView label) {
        this.kind = 0;
        this.label = label;
        this.dialog = dialog;
    }

    public VoiceSelectorCompletionListener(VoiceFavoriteDialog dialog, TextView label) {
        this.kind = 1;
        this.dialog = dialog;
        this.label = label;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                FishVoiceSelectorDialog.onPlaybackCompleted(this.label, (FishVoiceSelectorDialog) this.dialog, mediaPlayer);
                return;
            default:
                VoiceFavoriteDialog.onPlaybackCompleted((VoiceFavoriteDialog) this.dialog, this.label, mediaPlayer);
                return;
        }
    }
}
