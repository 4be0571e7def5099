/*
 * Handles playback errors for AudioPlayer: it logs the what and extra codes with the source URL,
 * stops the player it was built for, and runs the optional end callback.
 */
package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;
import app.ui.theme.Logger;
import unnamed.FragmentEffects;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayer player;
    public final Function0 errorCallback;
    public final String url;

    public PlaybackErrorListener(String str, MediaPlayer mediaPlayer, Function0 actionCallback) {
        this.url = str;
        this.player = mediaPlayer;
        this.errorCallback = actionCallback;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String str = this.url;
        MediaPlayer mediaPlayer2 = this.player;
        Function0 actionCallback = this.errorCallback;
        String str2 = Logger.tag;
        Logger.error(FragmentEffects.buildIntStrings(what, "", ", extra=", extra, ", url=").append(str).toString());
        mediaPlayer2.stop();
        Function0 actionCallback2 = actionCallback;
        if (actionCallback2 != null) {
            actionCallback2.invoke();
        }
        // Returning true tells MediaPlayer the error is handled, so the completion listener is not
        // called as well.
        return true;
    }
}
