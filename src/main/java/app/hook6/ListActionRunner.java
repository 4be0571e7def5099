package app.hook6;

import android.app.Activity;

import app.audio2.MediaContext;
import app.audio2.MediaDownloader;
import app.home.AppContext2;

import cn.valsaria.tools.app.code.dy.tools.DouYinApi;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

import com.bumptech.glide.c;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The album sheet's downloads over its items (DouYinAlbumHook): kind 0 every image (a live photo's cover for its
 * picture), 1 every video, 2 every live photo (cover and video); then the sheet closes.
 */
public final class ListActionRunner implements Function1 {
    private final int kind;
    private final List<?> items;

    public ListActionRunner(int kind, List<?> items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object item) {
        Activity activity = AppContext2.currentActivity();
        Object aweme = ReflectionHooks.INSTANCE.getTarget();
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        for (Object entry : items) {
            if (kind == 2) {
                Pair<String, String> live = DouYinAlbumHook.INSTANCE.extractCoverAndVideo(entry);
                if (live != null) {
                    images.add(live.getFirst());
                    videos.add(live.getSecond());
                }
                continue;
            }
            DouYinApi.AlbumItemDownload download = DouYinApi.INSTANCE.resolveAlbumItemDownload(entry);
            if (download instanceof DouYinApi.AlbumItemDownload.Static && kind == 0) {
                images.add(((DouYinApi.AlbumItemDownload.Static) download).getUrl());
            } else if (download instanceof DouYinApi.AlbumItemDownload.LivePhoto) {
                DouYinApi.AlbumItemDownload.LivePhoto live = (DouYinApi.AlbumItemDownload.LivePhoto) download;
                (kind == 0 ? images : videos).add(kind == 0 ? live.getCoverUrl() : live.getVideoUrl());
            }
        }
        if (!images.isEmpty()) {
            MediaDownloader.submitBatch(activity, images, aweme);
        }
        for (int i = 0; i < videos.size(); i++) {
            MediaDownloader.startTask(MediaDownloader.INSTANCE, activity, videos.get(i), true, null,
                    new MediaContext(aweme, c.t(new byte[]{}, new byte[]{}), i + 1), 0);
        }
        BaseUniversalDialog dialog = DouYinAlbumHook.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
