package cn.valsaria.tools.app.code.wechat;

import android.view.View;

import hook.HookParam;

public final class ClickListenerBinder implements Runnable {
    public final View view;
    public final String text;
    public final long payloadId;
    public final HookParam longClickHandler;

    public ClickListenerBinder(View view, String text, long payloadId, HookParam longClickHandler) {
        this.view = view;
        this.text = text;
        this.payloadId = payloadId;
        this.longClickHandler = longClickHandler;
    }

    @Override
    public final void run() {
        View view = this.view;
        view.setClickable(true);
        view.setLongClickable(true);
        String text = this.text;
        long payloadId = this.payloadId;
        view.setOnClickListener(new IntentLaunchClickListener(payloadId, text));
        view.setOnLongClickListener(new ItemLongClickListener(payloadId, longClickHandler, 1));
    }
}
