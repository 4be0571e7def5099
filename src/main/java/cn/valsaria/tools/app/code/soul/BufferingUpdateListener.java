package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        ProgressOrInputHandler handler = AudioPlayer.stateListener;
        if (handler != null) {
            Integer valueOf = percent;
            handler.invoke(valueOf);
        }
    }
}
