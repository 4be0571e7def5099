package view;

import android.animation.ValueAnimator;

import cn.valsaria.tools.dialog.type.IosNotifyBar;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;

/** Countdown ring ticks: kind 1 the iOS bar, kind 2 the multi-task bar. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int kind;
    private final Object bar;

    public ProgressUpdateListener(int kind, Object bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            IosNotifyBar.onTimerTick((IosNotifyBar) bar, animation);
        } else {
            MultiTaskNotifyBar.onCountdownTick((MultiTaskNotifyBar) bar, animation);
        }
    }
}
