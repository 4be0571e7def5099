/*
 * Handles the prepared event for AudioPlayer: it sets playing, applies the stored speed, starts
 * the player, begins progress polling, then runs the optional start callback.
 */
package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;
import app.ui.theme.Logger;

public final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    public final Function0 callback;

    public VoicePreparedListener(String source, Function0 callback) {
        this.callback = callback;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mp) {
        AudioPlayer.playing = true;
        String str = Logger.tag;
        // Must follow playing = true, because setSpeed leaves the player untouched while playing
        // is false.
        AudioPlayer.setSpeed(AudioPlayer.playbackSpeed);
        mp.start();
        AudioPlayer.mainHandler.post(AudioPlayer.progressTask);
        Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
