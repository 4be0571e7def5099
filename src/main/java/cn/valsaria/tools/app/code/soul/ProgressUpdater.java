/*
 * Polls progress for AudioPlayer. While both the flag and the player report playing, it passes
 * position and duration in milliseconds to progressListener and posts itself again after 200 ms.
 * If either is false or the player throws, it does not post again, and the loop stays stopped
 * until resume or onPrepared posts it.
 */
package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

public final class ProgressUpdater implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (AudioPlayer.playing && mediaPlayer.isPlaying()) {
                ProgressUpdater2 progressUpdater2 = AudioPlayer.progressListener;
                if (progressUpdater2 != null) {
                    progressUpdater2.invoke(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                AudioPlayer.mainHandler.postDelayed(this, 200L);
            }
        } catch (Exception unused) {
        }
    }
}
