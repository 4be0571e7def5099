/*
 * Handles completion for AudioPlayer: it clears the playing flag, cancels progress polling, then
 * runs the callback that play passes in as onEnd.
 */
package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0 callback;

    public PlaybackCompletionListener(Function0 callback) {
        this.callback = callback;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.playing = false;
        AudioPlayer.mainHandler.removeCallbacks(AudioPlayer.progressTask);
        Function0 callback = this.callback;
        // The callback may be null; then only the state is reset.
        if (callback != null) {
            callback.invoke();
        }
    }
}
