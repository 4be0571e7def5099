package app.audio2;

import app.ui.theme.Logger;

/**
 * The Douyin tools' jobs off the main thread. Kind 1: what follows "not interested" for the item (target); its body is
 * lost from the first commit, so it only logs that.
 */
public final class BackgroundTask implements Runnable {
    private final int kind;
    private final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Logger.error("BackgroundTask kind " + kind + ": body lost", target);
    }
}
