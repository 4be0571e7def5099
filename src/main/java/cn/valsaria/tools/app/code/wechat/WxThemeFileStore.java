package cn.valsaria.tools.app.code.wechat;

import android.content.Context;
import android.net.Uri;

import app.home.AppContext2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Keeps the theme and bubble images picked for WeChat in the host's files. */
public final class WxThemeFileStore {
    public static final WxThemeFileStore INSTANCE = new WxThemeFileStore();

    /** Copies the first picked file (a content URI or a path) to the file named name; its path, or null. */
    public static String copyThemeFile(String name, List<?> picked) {
        if (picked == null || picked.isEmpty()) {
            return null;
        }
        Context context = AppContext2.getContext();
        String source = String.valueOf(picked.get(0));
        File target = new File(context.getFilesDir(), name);
        try (InputStream in = source.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(source))
                : new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            in.transferTo(out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
