package callbacks;

import support.ExpandState;

import java.util.concurrent.CountDownLatch;

/** The transcoder's listener (AudioUtils.convertToAacFile): marks success and lets the waiting caller go on. */
public final class HookContext {
    public final ExpandState state;
    public final int kind;
    public final CountDownLatch latch;

    public HookContext(ExpandState state, int kind, CountDownLatch latch) {
        this.state = state;
        this.kind = kind;
        this.latch = latch;
    }

    public void onCompleted(String id) {
        state.success = true;
        latch.countDown();
    }

    public void onError(String id, Throwable cause) {
        latch.countDown();
    }
}
