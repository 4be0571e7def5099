/*
 * Repeats a one-step SeekBar change while a control stays pressed. SeekBarTouchListener sets the
 * direction and posts the first run, and each run moves the progress, reports it to the callback,
 * and posts itself again after 30 ms. The chain stops when the shared repeater's pressed flag is
 * false or the next step would leave the min to max range.
 */
package app.galnorex;

import android.os.Build;
import android.widget.SeekBar;

import cn.valsaria.tools.dialog.type.ItemSliderCallback;

public final class RepeatRunnable implements Runnable {

    public final RepeatController repeater;
    public final SeekBar seekBar;
    public final int minValue;
    public final int maxValue;
    public final ItemSliderCallback callback;
    public boolean increase = true; // Default to increase

    public RepeatRunnable(RepeatController repeater,
                          SeekBar seekBar,
                          int minValue,
                          int maxValue,
                          ItemSliderCallback callback) {
        this.repeater = repeater;
        this.seekBar = seekBar;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!repeater.pressed) {
            return;
        }

        int newProgress = increase ? seekBar.getProgress() + 1 : seekBar.getProgress() - 1;
        // SeekBar.setMin exists only from API 26. Before that, progress starts at 0 and is shifted
        // by minValue for the range check, e.g. with min 10 and max 20, progress 9 means 19 and
        // passes.
        int effectiveProgress = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? newProgress : newProgress + minValue;

        if (effectiveProgress >= minValue && effectiveProgress <= maxValue) {
            seekBar.setProgress(newProgress);
            callback.invoke(newProgress);
            repeater.handler.postDelayed(this, 30);
        }
    }
}
