package cn.valsaria.tools.app.code.wechat;

import android.view.View;

import hook.HookParam;

/** Long-press listeners merged by kind: 1 opens the module's menu for the Moments item (WeChatSnsMenu.showSnsMenu). */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final long snsId;
    public final HookParam param;
    public final int kind;

    public ItemLongClickListener(long snsId, HookParam param, int kind) {
        this.snsId = snsId;
        this.param = param;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        WeChatSnsMenu.showSnsMenu(snsId);
        return true;
    }
}
