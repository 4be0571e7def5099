package cn.valsaria.tools.app.code.soul;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import app.http.SoulApi;
import app.home.AppContext2;
import app.core.HookContext;
import app.text.HookChain;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.SimpleActionItem;
import collections.CollectionUtils;
import finder.MethodFinder;
import hook.HookModule;
import hook.MethodQuery;
import flags.AccessFlag;
import hook.ResultMode;
import app.hook6.UiHelpers;
import unnamed.FragmentEffects;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;

import de.robv.android.xposed.XposedHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MediaStoreSaver extends HookModule {

    public static final MediaStoreSaver instance = new MediaStoreSaver();

    public static final ExecutorService downloadPool = Executors.newFixedThreadPool(15);

    public static Object hostObject;

    public static final void updateTaskProgress(AtomicInteger totalFiles, AtomicInteger completedFiles, AtomicInteger successCount, String taskName, AtomicBoolean allFilesAdded) {
        int total = totalFiles.get();
        int completed = completedFiles.get();
        int success = successCount.get();
        StringBuilder btnBuilder = FragmentEffects.buildIntStrings(
                success, "", "", total - completed, "");
        String taskDescription = btnBuilder.append(total).toString();

        NotifyTaskManager.updateTaskMessage(cn.valsaria.tools.dialog.type.MultiTaskNotifyBar.Companion, taskName, taskDescription);

        // 如果所有文件都已添加并处理完成，更新最终状态
        if (allFilesAdded.get() && completed >= total) {
            NotifyTaskManager.updateTask(taskName, null, "任务执行完毕，共成功下载 " + success + "");
            NotifyTaskManager.removeTask(taskName);
        }
    }

    public static final void updateTaskProgressSecondary(AtomicInteger totalFiles, AtomicInteger completedFiles, AtomicInteger successCount, String taskName, AtomicBoolean allFilesAdded) {
        int total = totalFiles.get();
        int completed = completedFiles.get();
        int success = successCount.get();

        StringBuilder btnBuilder = FragmentEffects.buildIntStrings(
                success, "", "", total - completed, "");
        String taskDescription = btnBuilder.append(total).toString();

        NotifyTaskManager.updateTaskMessage(cn.valsaria.tools.dialog.type.MultiTaskNotifyBar.Companion, taskName, taskDescription);

        if (allFilesAdded.get() && completed >= total) {
            NotifyTaskManager.updateTask(taskName,null, "任务执行完毕，共成功下载 " + success + "");
            NotifyTaskManager.removeTask(taskName);
        }
    }

    public static final void updateTaskProgressTertiary(AtomicInteger totalFiles, AtomicInteger completedFiles, AtomicInteger successCount, String taskName, AtomicBoolean allFilesAdded) {
        int total = totalFiles.get();
        int completed = completedFiles.get();
        int success = successCount.get();
        StringBuilder btnBuilder = FragmentEffects.buildIntStrings(
                success, "", "", total - completed, "");
        String taskDescription = btnBuilder.append(total).toString();

        NotifyTaskManager.updateTaskMessage(cn.valsaria.tools.dialog.type.MultiTaskNotifyBar.Companion, taskName, taskDescription);

        if (allFilesAdded.get() && completed >= total) {
            NotifyTaskManager.updateTask(taskName,null, "任务执行完毕，共成功下载 " + success + "");
            NotifyTaskManager.removeTask(taskName);
        }
    }

    public static boolean saveVideo(Activity context, String videoUrl, String fileName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), fileName);
        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),1);
        }

        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try {
            URL url = new URL(videoUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if(os != null) {
                    try (InputStream inputStream = conn.getInputStream()) {
                        ErrorLogger.copy(inputStream, os);
                    }
                }
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),0);
                resolver.update(uri,values,null,null);
            }
            return true;
        } catch (Exception e) {
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),e);
            resolver.delete(uri, null, null);
        }
        return false;
    }

    public static boolean saveAudio(Activity context, String audioUrl, String fileName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), fileName);
        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),1);
        }

        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try {
            URL url = new URL(audioUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if(os != null) {
                    try (InputStream inputStream = conn.getInputStream()) {
                        ErrorLogger.copy(inputStream, os);
                    }
                }
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),0);
                resolver.update(uri,values,null,null);
            }
            return true;
        } catch (Exception e) {
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),e);
            resolver.delete(uri, null, null);
        }
        return false;
    }

    public static boolean downloadImage(android.content.Context context, String imageUrl, String fileName) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);

            try (InputStream inputStream = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    return saveBitmapToGallery(context, bitmap, fileName);
                }
            }
        } catch (Exception e) {
            Logger.error(UiHelpers.concatStrings("同步下载图片失败: ", imageUrl),e);
        }
        return false;
    }

    public static boolean saveBitmapToGallery(android.content.Context context, Bitmap bitmap, String fileName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), fileName);
        values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),1);
        }

        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try {
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if(os != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),0);
                resolver.update(uri,values,null,null);
            }
            return true;
        } catch (Exception e) {
            Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),e);
            resolver.delete(uri, null, null);
        }
        return false;
    }

    public static void showMediaMenu() {
        String opName = com.bumptech.glide.load.data.l_2.H(hostObject,com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        ArrayList<SimpleActionItem> items = new ArrayList<>();
        Activity context = AppContext2.currentActivity();
        SimpleActionDialog dialog = new SimpleActionDialog(context);

        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "",
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (4)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (6)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (7)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (0)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (1)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (2)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((11)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "",
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((12)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "",
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((13)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "",
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((14)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    "",
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((15)),
                    504,
                    null));
        }
        if(com.bumptech.glide.load.data.l_2.r(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new SoulActionHandler(opName, (5)),
                    504,
                    null));
        }
        if(items.isEmpty()) {
            items.add(new SimpleActionItem(
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    new HookActionHandler((16)),
                    504,
                    null));
        }

        String alias = com.bumptech.glide.load.data.l_2.H(hostObject,com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        String type = XposedHelpers.getIntField(hostObject,com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) == 0 ?
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        String group = com.bumptech.glide.load.data.l_2.H(hostObject,com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        dialog.setTitle(alias + "(" + type + ")(" +
                (SoulApi.decrypt(group)) +
                ")");
        dialog.setItems(items).showDialog();
    }

    @Override
    public final void onHook(final HookContext param) {
        Class<?> HookChain = com.bumptech.glide.c.t0(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if(HookChain == null)return;
        MethodFinder finder = new MethodFinder(27, HookChain);
        MethodQuery query = new MethodQuery(1);
        query.setModifiers(AccessFlag.ANY);
        query.name = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        query.addParameterType(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        query.returnType = void.class;
        final Method method = (Method) CollectionUtils.firstOrNull(finder.find(query));
        ResultMode mode = ResultMode.DEFAULT;
        try {
            HookChain chain = new HookChain(AppUtils.singletonList2(method), mode);
            chain.action = new HookActionHandler((10));
            chain.start();
        } catch (Throwable e) {
            Log.e(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), e);
        }
    }
}
