package app.net;

import app.ui.theme.TipView;

/** Tips posted to the UI thread; the kind picks the style: 0 a notice, 5 a failed download. */
public final class TaskTimeoutRunnable implements Runnable {
    private final String text;
    private final int kind;

    public TaskTimeoutRunnable(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            TipView.Companion.showError(text);
        } else {
            TipView.Companion.show(text);
        }
    }
}
