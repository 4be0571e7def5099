package cn.valsaria.tools.app.code.wechat;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The chat bubble images decoded for drawing, by path; emptied when a new image is saved. */
public final class BubbleImageUtils {
    public static final LruCache<String, Bitmap> DEFAULT_SIZE = new LruCache<>(32);
}
