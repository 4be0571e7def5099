package tasks;

import cn.valsaria.tools.app.code.wechat.MessageViewData;
import cn.valsaria.tools.app.code.wechat.TextStyler;

/** Runnables merged by kind: 9 labels again the chat row bound last on this (the main) thread. */
public final class TimeLabelScheduler implements Runnable {
    public final int kind;

    public TimeLabelScheduler(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        MessageViewData row = TextStyler.threadLocal.get();
        if (row != null) {
            TextStyler.refreshTimeLabel(row);
        }
    }
}
