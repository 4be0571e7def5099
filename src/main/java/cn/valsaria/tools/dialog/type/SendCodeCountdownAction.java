/*
 * Runs a per-second countdown on a RegisterDialog's send-code button as a resumable coroutine
 * state machine. On first entry it converts $countdownMs to whole seconds, disables the button and
 * dims it to half alpha. Each loop pass shows the remaining seconds on the button, saves the count
 * in I$0 and suspends for one second with label set to 1. At zero it re-enables the button,
 * restores full alpha and sets new text. create and invoke let a coroutine builder start a fresh
 * instance with the same duration and dialog.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;
import android.widget.TextView;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

public final class SendCodeCountdownAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long $countdownMs;
    public final RegisterDialog $dialog;
    /**
     * Keeps the remaining seconds across a suspension so the loop continues from the same count
     * after resuming.
     */
    public int I$0;
    /**
     * 0 means not yet started and 1 means resuming after a delay; any other value throws.
     */
    public int label;

    public SendCodeCountdownAction(long countdownMs, RegisterDialog dialog, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$countdownMs = countdownMs;
        this.$dialog = dialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SendCodeCountdownAction(this.$countdownMs, this.$dialog, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendCodeCountdownAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int remaining;
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        RegisterDialog registerDialog = this.$dialog;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            remaining = this.I$0;
            ErrorLogger.throwOnFailure(result);
            // The pass that suspended never reached the decrement at the end of the loop, so the
            // decrement happens here before the count is checked again.
            remaining--;
        } else {
            ErrorLogger.throwOnFailure(result);
            // Integer division truncates: 60000 ms gives 60 ticks and 2500 ms gives 2. Anything
            // under 1000 gives 0, so the loop is skipped and the button is re-enabled at once.
            remaining = (int) (this.$countdownMs / 1000);
            TextView textView = registerDialog.btnSendCode;
            if (textView == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView.setEnabled(false);
            View view = registerDialog.btnSendCode;
            if (view == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            view.setAlpha(0.5f);
        }
        while (remaining > 0) {
            TextView textView2 = registerDialog.btnSendCode;
            if (textView2 == null) {
                runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                throw null;
            }
            textView2.setText(remaining + "");
            this.I$0 = remaining;
            this.label = 1;
            // If delay does not suspend, execution continues inline to the decrement below;
            // otherwise the next resume enters through the state 1 branch.
            if (kotlinx.coroutines.DelayKt.delay(1000L, this) == suspended) {
                return suspended;
            }
            remaining--;
        }
        TextView textView3 = registerDialog.btnSendCode;
        if (textView3 == null) {
            runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView3.setEnabled(true);
        View view2 = registerDialog.btnSendCode;
        if (view2 == null) {
            runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        view2.setAlpha(1.0f);
        TextView textView4 = registerDialog.btnSendCode;
        if (textView4 == null) {
            runtime.Checks.throwUninitialized(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView4.setText(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return kotlin.Unit.INSTANCE;
    }
}
