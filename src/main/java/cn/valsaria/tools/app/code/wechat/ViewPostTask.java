package cn.valsaria.tools.app.code.wechat;

import android.view.View;

/** Runnables merged by kind, posted on a view: 2 lays the view out again once its parameters changed. */
public final class ViewPostTask implements Runnable {
    public final int kind;
    public final View view;

    public ViewPostTask(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
