package cn.valsaria.tools.app.code.soul;

import android.app.Activity;
import android.net.Uri;

import app.home.AppContext2;
import app.ui.theme.TipView;

import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import cn.valsaria.tools.json.SimpleActionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A row of the Soul media menu for the media at a URL, each saved to MediaStore on the download pool: 0 as an image
 * under a notify-bar task, 1 as a video, 2 as audio; the other rows copy the URL.
 */
public final class SoulActionHandler implements Function1<SimpleActionItem, Unit> {
    private final String url;
    private final int kind;

    public SoulActionHandler(String url, int kind) {
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SimpleActionItem item) {
        Activity activity = AppContext2.currentActivity();
        if (kind > 2) {
            com.bumptech.glide.c.r(activity, url);
            TipView.holder.showSuccess(url);
            return Unit.INSTANCE;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (kind == 0) {
            String task = NotifyTaskManager.enqueueTask(item.getTitle(), name, 2064122129, 60000, null);
            MediaStoreSaver.downloadPool.execute(() -> new NotifyBarAction(url, 0, name, task).invoke());
            return Unit.INSTANCE;
        }
        MediaStoreSaver.downloadPool.execute(() -> {
            boolean saved = kind == 1 ? MediaStoreSaver.saveVideo(activity, url, name) : MediaStoreSaver.saveAudio(activity, url, name);
            activity.runOnUiThread(() -> TipView.holder.show(item.getTitle() + (saved ? " ✓" : " ✗")));
        });
        return Unit.INSTANCE;
    }
}
