package app.net;

import app.ui.theme.TipView;

/** Runnables merged into one class; the kind picks the body: 0 an API error notice, 5 a failed download. */
public final class TaskTimeoutRunnable implements Runnable {
    private final Object value;
    private final int kind;

    public TaskTimeoutRunnable(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 5:
                TipView.holder.showError((String) value);
                break;
            default:
                throw new IllegalStateException("TaskTimeoutRunnable kind " + kind);
        }
    }
}
