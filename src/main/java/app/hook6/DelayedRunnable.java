package app.hook6;

import com.bumptech.glide.c;

import context.OperationDispatcher;

/** Runnables merged into one class: kind picks the body. Kind 0: a batch with nothing to send ends unsent. */
public final class DelayedRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((OperationDispatcher) target).invoke(false, c.t(new byte[]{}, new byte[]{}));
                return;
            default:
                throw new IllegalStateException("DelayedRunnable kind " + kind);
        }
    }
}
