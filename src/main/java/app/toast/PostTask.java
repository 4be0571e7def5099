package app.toast;

import android.widget.Toast;

import app.audio2.ToastHolder;

/** Runnables posted to the main thread, merged into one class. Kind 25: the toast last made (ToastHolder) shows. */
public final class PostTask implements Runnable {
    private final int kind;

    public PostTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 25) throw new IllegalStateException("PostTask kind " + kind);
        Toast toast = ToastHolder.lastToast;
        if (toast != null) toast.show();
    }
}
