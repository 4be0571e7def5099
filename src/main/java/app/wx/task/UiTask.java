package app.wx.task;

import android.content.Context;

import cn.valsaria.tools.app.code.soul.SoulActionLambda;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The media pickers' results for WeChat's video task: kind 0 the video, 1 its cover image. The first picked file,
 * copied into the cache, shows by its name and becomes the parameter's value.
 */
public final class UiTask implements Function1<List<String>, Object> {
    public final WxTaskHandler handler;
    public final Context context;
    public final SoulActionLambda callback;
    public final int kind;

    public UiTask(WxTaskHandler handler, Context context, SoulActionLambda callback, int kind) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke(List<String> picked) {
        pickedFile(context, picked, callback);
        return Unit.INSTANCE;
    }

    /** Hands the first picked file, copied into the cache, to the parameter's callback: its name, its path. */
    public static void pickedFile(Context context, List<String> picked, SoulActionLambda callback) {
        if (picked.isEmpty()) {
            return;
        }
        String path = WxTaskHandler.copyToCache(context, picked.get(0));
        callback.invoke(new File(path).getName(), path);
    }
}
