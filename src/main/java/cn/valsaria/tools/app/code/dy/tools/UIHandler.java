package cn.valsaria.tools.app.code.dy.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ui.theme.TipView;

import com.bumptech.glide.c;

import java.util.List;

/** The Douyin tools' video download on the main thread: the items fetched (AwemeListFetcher) are downloaded. */
final class UIHandler extends Handler {
    UIHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) new DouYinAwemeDownloader().downloadAwemes((List) msg.obj);
        else TipView.Companion.error(c.t(new byte[]{}, new byte[]{}));
    }
}
