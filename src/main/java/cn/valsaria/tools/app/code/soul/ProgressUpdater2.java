package cn.valsaria.tools.app.code.soul;

/** Told the playback position and the duration, in milliseconds, while a voice plays. */
public interface ProgressUpdater2 {
    void invoke(int position, int duration);
}
