package app.wx.task;

import app.common.text.IntParser;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import app.dialog.action.UserSelectHelper;
import app.home.AppContext2;
import host.MediaType;
import app.hook3.ActionHandler;
import app.hook3.CallbackDispatcher;
import app.ui.theme.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import cn.valsaria.tools.app.code.soul.SoulActionLambda;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.task.ParamDescriptor;
import cn.valsaria.tools.app.code.task.ParamType;
import cn.valsaria.tools.app.code.task.TaskAction;
import cn.valsaria.tools.app.code.wechat.TtsConfig;
import cn.valsaria.tools.app.code.wx.dialog.UserSelectDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import collections.ArrayUtils2;

import runtime.Checks;

public final class WxTaskHandler extends TaskAction {
    public final int kind;
    public final String taskName;
    public final String taskId;

    public WxTaskHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.taskName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                this.taskId = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            case 2:
                this.taskName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                this.taskId = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            case 3:
                this.taskName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                this.taskId = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            case 4:
                this.taskName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                this.taskId = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
            default:
                this.taskName = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                this.taskId = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                break;
        }
    }

    // Copies a content URI into the cache dir and returns the local path; other paths are returned unchanged.
    public static String copyToCache(Context context, String path) {
        if (!StringUtils.startsWith(path, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
            return path;
        }
        try {
            Uri uri = Uri.parse(path);
            String type = context.getContentResolver().getType(uri);
            String extension = type != null && StringUtils.contains(type, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : type != null && StringUtils.contains(type, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : type != null && StringUtils.contains(type, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            File file = new File(context.getCacheDir(), "wx_task_file_" + System.currentTimeMillis() + "." + extension);
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input != null) {
                // both streams are closed even when copying fails
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        ErrorLogger.copyStream(input, output, 8192);
                    } catch (Throwable t) {
                        AndroidViewHelper.closeFinally(output, t);
                        throw t;
                    }
                    AndroidViewHelper.closeFinally(output, null);
                } catch (Throwable t) {
                    AndroidViewHelper.closeFinally(input, t);
                    throw t;
                }
                AndroidViewHelper.closeFinally(input, null);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    public final void showUserSelectDialog(Context context, String str, Object obj, SoulActionLambda soulActionLambda) {
        if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            UserSelectHelper.show(UserSelectDialog.Companion, context, false, false, new CallbackDispatcher(6, soulActionLambda), 12);
        }
    }

    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return this.taskId;
        }
    }

    public final String getDescription() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return this.taskName;
        }
    }

    @Override
    public final List getParams() {
        switch (this.kind) {
            case 0:
                return ArrayUtils2.asList(new ParamDescriptor[]{});
            case 1:
                return ArrayUtils2.asList(new ParamDescriptor[]{});
            case 2:
                return ArrayUtils2.asList(new ParamDescriptor[]{});
            case 3:
                ParamDescriptor[] elements = {new ParamDescriptor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ParamType.OBJECT_PICKER, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, null, null, 496, null), new ParamDescriptor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ParamType.CUSTOM_CONFIG, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, null, null, 496, null), new ParamDescriptor(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ParamType.CUSTOM_CONFIG, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, null, null, 496, null)};
                return ArrayUtils2.asList(elements);
            default:
                return ArrayUtils2.asList(new ParamDescriptor[]{});
        }
    }

    @Override
    public void execute(Context context, String str, Object obj, SoulActionLambda soulActionLambda) {
        int i = this.kind;
        if (i == 3) {
            showUserSelectDialog(context, str, obj, soulActionLambda);
            if (!Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    AppContext2 appContext = AppContext2.INSTANCE;
                    AppContext2.pickMedia(MediaType.IMAGE, false, new UiTask(this, context, soulActionLambda, 1));
                    return;
                }
                return;
            }
            AppContext2 appContext = AppContext2.INSTANCE;
            AppContext2.pickMedia(MediaType.VIDEO, false, new UiTask(this, context, soulActionLambda, 0));
            return;
        }
        if (i != 4) {
            if (i != 1) {
                showUserSelectDialog(context, str, obj, soulActionLambda);
                return;
            } else {
                showUserSelectDialog(context, str, obj, soulActionLambda);
                if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    AppContext2 appContext = AppContext2.INSTANCE;
                    AppContext2.pickMedia(MediaType.IMAGE, false, new ActionHandler(this, context, soulActionLambda, 2));
                    return;
                }
                return;
            }
        }
        showUserSelectDialog(context, str, obj, soulActionLambda);
        if (Checks.areEqual(str, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            AppContext2 appContext = AppContext2.INSTANCE;
            AppContext2.pickMedia(MediaType.FILE, false, new ActionHandler(this, context, soulActionLambda, 3));
        }
    }

    @Override
    public final boolean canRun(Context context, Map params) {
        switch (this.kind) {
            case 0: {
                Object targetValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String target;
                if (targetValue == null || (target = targetValue.toString()) == null) {
                    return false;
                }
                Object contentValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (contentValue != null) {
                    String content = contentValue.toString();
                    if (content != null) {
                        TtsConfig instance = TtsConfig.INSTANCE;
                        TtsConfig.sendContent(target, content);
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                Object targetValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String target;
                if (targetValue == null || (target = targetValue.toString()) == null) {
                    return false;
                }
                Object contentValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                if (contentValue != null) {
                    String content = contentValue.toString();
                    if (content != null) {
                        TtsConfig instance = TtsConfig.INSTANCE;
                        TtsConfig.sendImage(target, content);
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                Object targetValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String target;
                if (targetValue == null || (target = targetValue.toString()) == null) {
                    return false;
                }
                Object extraValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String extra = extraValue != null ? extraValue.toString() : "";
                if (extra == null) {
                    extra = "";
                }
                TtsConfig instance = TtsConfig.INSTANCE;
                TtsConfig.sendWithExtra(target, extra);
                return true;
            }
            case 3: {
                Object targetValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String target;
                if (targetValue == null || (target = targetValue.toString()) == null) {
                    return false;
                }
                Object videoValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String videoPath;
                if (videoValue == null || (videoPath = videoValue.toString()) == null) {
                    return false;
                }
                Object thumbValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String thumbPath = thumbValue != null ? thumbValue.toString() : "";
                if (thumbPath == null) {
                    thumbPath = "";
                }
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    if (StringUtils.startsWith(videoPath, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                        mediaMetadataRetriever.setDataSource(context, Uri.parse(videoPath));
                    } else {
                        mediaMetadataRetriever.setDataSource(videoPath);
                    }
                    // 9 = duration in milliseconds
                    String durationText = mediaMetadataRetriever.extractMetadata(9);
                    Long duration = durationText != null ? IntParser.parseLongOrNull(durationText) : null;
                    int seconds = (int) Math.ceil((duration != null ? duration.longValue() : 0L) / 1000.0d);
                    if (thumbPath.length() == 0) {
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(0L);
                        if (frameAtTime != null) {
                            File file = new File(context.getCacheDir(), "video_thumb_" + System.currentTimeMillis() + ".jpg");
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            frameAtTime.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
                            fileOutputStream.close();
                            thumbPath = file.getAbsolutePath();
                        }
                    }
                    mediaMetadataRetriever.release();
                    TtsConfig instance = TtsConfig.INSTANCE;
                    TtsConfig.sendVideo(target, videoPath, thumbPath, target + ":" + seconds + ":0", seconds);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    String tag = Logger.tag;
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    return false;
                }
            }
            default: {
                Object targetValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String target;
                if (targetValue == null || (target = targetValue.toString()) == null) {
                    return false;
                }
                Object contentValue = params.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                String content;
                if (contentValue == null || (content = contentValue.toString()) == null) {
                    return false;
                }
                return TtsConfig.sendFile(0, target, content).length() == 0;
            }
        }
    }
}
