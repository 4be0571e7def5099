/*
 * Keeps one process-wide MediaPlayer and its playback state in static fields, which the listener
 * and task classes here read and change directly. play releases any current player, then builds a
 * new one with prepared, completion, error and buffering listeners and prepares it asynchronously.
 * Once the player is prepared, playing becomes true and progressTask polls every 200 ms on the
 * main looper. pause, resume, setSpeed and isPlaying act only while playing is true.
 * audioPlayer_release clears playing, stops the polling and frees the player, so it must run
 * before a new player replaces the old one.
 */
package cn.valsaria.tools.app.code.soul;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

/**
 * 音频播放器，支持进度监听和倍速设置
 */
public abstract class AudioPlayer {

    /**
     * Current player, or null after audioPlayer_release; ProgressUpdater and the listeners read
     * this field directly.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Set true by VoicePreparedListener once the player starts; cleared by audioPlayer_release and
     * on completion. Every control method checks it first.
     */
    public static boolean playing;

    /**
     * Speed that carries across tracks: setSpeed stores it even when nothing plays, and
     * VoicePreparedListener applies it again to each newly prepared player.
     */
    public static float playbackSpeed = 1.0F;

    public static String currentUrl;

    public static ProgressUpdater2 progressListener;

    public static ProgressOrInputHandler stateListener;

    /**
     * progressTask is posted here, bound to the main looper, so progress callbacks run on the
     * Android main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final ProgressUpdater progressTask = new ProgressUpdater();

    public static boolean isPlaying() {
        // Combines the flag with the player's own state. An exception from isPlaying becomes a
        // failure value, which is then turned into false instead of being thrown.
        if (playing) {
            Object result;
            try {
                MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
                boolean nowPlaying = false;
                if (mediaPlayer != null) {
                    nowPlaying = mediaPlayer.isPlaying();
                }
                result = nowPlaying;
            } catch (Throwable th) {
                result = ErrorLogger.createFailure(th);
            }
            if (result instanceof kotlin.Result.Failure) {
                result = Boolean.FALSE;
            }
            return (Boolean) result;
        }
        return false;
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        if (playing) {
            try {
                MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                // Removes the pending progress poll; resume posts it again.
                mainHandler.removeCallbacks(progressTask);
            } catch (Throwable th) {
                ErrorLogger.createFailure(th);
            }
        }
    }

    /**
     * 继续播放
     */
    public static void resume() {
        if (playing) {
            try {
                MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                // Restarts the polling loop; from here ProgressUpdater posts itself again every
                // 200 ms while playback continues.
                mainHandler.post(progressTask);
            } catch (Throwable th) {
                ErrorLogger.createFailure(th);
            }
        }
    }

    public static void setSpeed(float speed) {
        playbackSpeed = speed;
        // When not playing, only the stored speed changes; VoicePreparedListener applies it to the
        // player later.
        if (playing) {
            try {
                MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
                if (mediaPlayer != null) {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    // If the player returns no params, a fresh PlaybackParams is used so the speed
                    // can still be set.
                    if (playbackParams == null) {
                        playbackParams = new PlaybackParams();
                    }
                    playbackParams.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
            } catch (Throwable th) {
                ErrorLogger.createFailure(th);
            }
        }
    }

    public static void audioPlayer_release() {
        // Cleared first because ProgressUpdater does not post itself again while playing is false.
        playing = false;
        mainHandler.removeCallbacks(progressTask);
        try {
            MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                // stop runs only while the player reports playing, but reset and release run in
                // either case. Exceptions are caught so the two fields below are still cleared.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Throwable th) {
            ErrorLogger.createFailure(th);
        }
        mediaPlayer = null;
        currentUrl = null;
    }

    /** Plays the voice at the URL, replacing the one playing: onStart once it plays, onEnd when it ends or fails. */
    public static void play(String url, kotlin.jvm.functions.Function0 onStart, kotlin.jvm.functions.Function0 onEnd) {
        // Releasing first means a new call replaces the old voice and only one player exists at a
        // time.
        audioPlayer_release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        currentUrl = url;
        player.setOnPreparedListener(new VoicePreparedListener(url, onStart));
        player.setOnCompletionListener(new PlaybackCompletionListener(onEnd));
        // The error listener receives this exact instance, so it stops the player it was
        // registered on.
        player.setOnErrorListener(new PlaybackErrorListener(url, player, onEnd));
        player.setOnBufferingUpdateListener(new BufferingUpdateListener());
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            audioPlayer_release();
            onEnd.invoke();
        }
    }
}
