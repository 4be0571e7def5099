/*
 * Runs tasks in one of three ways chosen by mode: 0 posts to Utils.mainHandler(), 1 runs on the
 * calling thread before returning, and any other value starts a new thread per task.
 */
package app.io;

import java.util.concurrent.Executor;

public final class ThreadingExecutor implements Executor {

    public final int mode;

    public ThreadingExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Utils.mainHandler().post(runnable);
                return;
            case 1:
                runnable.run();
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
