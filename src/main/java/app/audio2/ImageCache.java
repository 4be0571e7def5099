package app.audio2;

import com.bumptech.glide.c;

import de.robv.android.xposed.XposedHelpers;

import hook.HookModule;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import app.dialog.ui.DialogCallback;

import cn.valsaria.tools.app.code.soul.SoulActionCallback;

import kotlin.jvm.functions.Function1;

/**
 * Uploads a list of images one after another through the host's ImageX uploader (an ImageXUploadProxy listens)
 * and hands the URLs, in order, to the sender. The uploader's class and method names are hidden strings.
 */
public final class ImageCache {
    public static final ImageCache instance = new ImageCache();

    /** Uploads paths[index] and goes on with the next; past the last, onDone gets the URLs; a failure goes to onError. */
    public static void downloadAt(int index, DialogCallback onError, ArrayList<String> paths, ArrayList<String> urls, TextBatchSender onDone) {
        if (index >= paths.size()) {
            onDone.invoke(urls);
            return;
        }
        // The step after an upload (its URL kept, the next image)
        Function1 next = new SoulActionCallback(index, onError, urls, paths, onDone);
        try {
            ClassLoader loader = HookModule.classLoader;
            Object[] uploader = {XposedHelpers.newInstance(XposedHelpers.findClass(c.t(new byte[]{}, new byte[]{}), loader))};
            Object listener = Proxy.newProxyInstance(loader,
                    new Class[]{XposedHelpers.findClass(c.t(new byte[]{}, new byte[]{}), loader)},
                    new ImageXUploadProxy(uploader, next, onError));
            XposedHelpers.callMethod(uploader[0], c.t(new byte[]{}, new byte[]{}), listener);
            XposedHelpers.callMethod(uploader[0], c.t(new byte[]{}, new byte[]{}), paths.get(index));
            XposedHelpers.callMethod(uploader[0], c.t(new byte[]{}, new byte[]{}));
        } catch (Throwable t) {
            onError.invoke(t);
        }
    }
}
