/*
 * Starts and stops the step-repeat for a SeekBar button. A press steps the bar once and posts
 * RepeatRunnable after a 500 ms hold delay; release or cancel clears the shared pressed flag and
 * removes the pending run.
 */
package app.galnorex;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.valsaria.tools.dialog.type.ItemSliderCallback;

public final class SeekBarTouchListener implements View.OnTouchListener {

    public final RepeatController repeater;
    public final RepeatRunnable repeatTask;
    public final boolean increase;
    public final SeekBar seekBar;
    public final int minValue;
    public final int maxValue;
    public final ItemSliderCallback callback;

    public SeekBarTouchListener(RepeatController repeater,
                                RepeatRunnable repeatTask,
                                boolean increase,
                                SeekBar seekBar,
                                int minValue,
                                int maxValue,
                                ItemSliderCallback callback) {
        this.repeater = repeater;
        this.repeatTask = repeatTask;
        this.increase = increase;
        this.seekBar = seekBar;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag must be set before posting, because RepeatRunnable returns at once
                // while it is false.
                repeater.pressed = true;
                // One RepeatRunnable serves both directions, so each press writes its own
                // direction into it.
                repeatTask.increase = increase;
                int newProgress = increase ? seekBar.getProgress() + 1 : seekBar.getProgress() - 1;
                int effectiveProgress = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? newProgress : newProgress + minValue;
                if (effectiveProgress >= minValue && effectiveProgress <= maxValue) {
                    seekBar.setProgress(newProgress);
                    callback.invoke(newProgress);
                }
                // Posted even when the first step is out of range; the run then checks the same
                // range and stops without changing the bar.
                repeater.handler.postDelayed(repeatTask, 500);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                repeater.pressed = false;
                // Removing the callbacks drops a run that is already queued; clearing the flag
                // covers a run that is currently executing.
                repeater.handler.removeCallbacks(repeatTask);
                return true;
        }
        return false;
    }
}
