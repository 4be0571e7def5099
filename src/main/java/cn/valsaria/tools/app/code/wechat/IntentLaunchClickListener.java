package cn.valsaria.tools.app.code.wechat;

import android.view.View;

/** A tap on a Moments item opens its poster's page in WeChat (c.J). */
public final class IntentLaunchClickListener implements View.OnClickListener {
    public final long snsId;
    public final String userName;

    public IntentLaunchClickListener(long snsId, String userName) {
        this.snsId = snsId;
        this.userName = userName;
    }

    @Override
    public void onClick(View view) {
        com.bumptech.glide.c.J(userName);
    }
}
