/*
 * Builds a file name and type for an image URL and hands the download to a background thread.
 * saveImage picks a content type from how the URL ends, names the file soul_img_<author>.<type>,
 * and passes both to startDownload, which starts a new Thread running a Session, so saveImage
 * returns without waiting.
 */
package app.imagesave;

import app.hook3.Session;

import kotlin.Lazy;

import app.ui.theme.AppUtils;

import android.app.Activity;

import app.common.text.StringUtils;

import util.ViewFactory;

import unnamed.ActionSupplier;

public final class ImageSaver {

    public static final ImageSaver instance = new ImageSaver();

    /**
     * downloader is created lazily through AppUtils.lazyValue; client and INSTANCE are aliases of
     * the same objects.
     */
    public static final Lazy downloader = AppUtils.lazyValue(new ActionSupplier(6));
    public static final ImageSaver INSTANCE = instance;
    public static final Lazy client = downloader;

    public final void saveImage(Activity activity, String url, String author) {
        String contentType = StringUtils.endsWith(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        startDownload(this, activity, url, ViewFactory.concat("soul_img_", author, ".", contentType), contentType.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) ? com.bumptech.glide.c.t(new byte[]{31, 101, -44, -105, -7, 19, 60, -125, 16}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{35, -8, 95, 98, 22, 58, 98, 28, 45}, new byte[]{}));
    }

    public static void startDownload(ImageSaver imageSaver, Activity activity, String str, String str2, String str3) {
        String content = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // Each call spawns a separate thread that nothing joins or tracks, so the caller gets no
        // result or error back.
        new Thread(new Session(str, str3, content, activity, str2)).start();
    }
}
