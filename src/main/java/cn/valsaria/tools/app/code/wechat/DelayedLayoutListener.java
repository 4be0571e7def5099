package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;
import android.view.ViewTreeObserver;

/** Each layout pass of the watched home activity refreshes its tabs, after the pass. */
public final class DelayedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;

    public DelayedLayoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        HomeTabIconHook.HANDLER.post(new LoginRowTask(activity, 5));
    }
}
