package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

import callbacks.ActionCallback;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ActionCallback callback;

    public PlaybackCompletionListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.playing = false;
        AudioPlayer.mainHandler.removeCallbacks(AudioPlayer.progressTask);
        ActionCallback callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
