package cn.valsaria.tools.dialog.type;

import android.os.CountDownTimer;
import android.widget.TextView;

import runtime.Checks;

import java.util.Arrays;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final CountDownDialog dialog;

    public ButtonCountdownTimer(CountDownDialog dialog, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long ms) {
        if (dialog.tvButton == null) {
            return;
        }
        // remaining whole seconds, rounded up
        long seconds = (ms / 1000) + 1L;
        TextView textView = dialog.tvButton;
        if (textView == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        String format = String.format(dialog.mBtnFormat, Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        textView.setText(format);
    }

    @Override
    public final void onFinish() {
        if (dialog.tvButton == null) {
            return;
        }
        TextView textView = dialog.tvButton;
        if (textView == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setEnabled(true);
        TextView textView2 = dialog.tvButton;
        if (textView2 == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView2.setTextColor(dialog.currentBtnColor);
        TextView textView3 = dialog.tvButton;
        if (textView3 == null) {
            Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView3.setText(dialog.mFinishText);
    }
}
