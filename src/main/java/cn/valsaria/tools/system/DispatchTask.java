package cn.valsaria.tools.system;

import android.os.Handler;
import android.os.Looper;

import app.audio2.HookLogAction;

import cn.valsaria.tools.app.code.dy.tools.DouYinApi;

import com.bumptech.glide.c;

import de.robv.android.xposed.XposedHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import net.FieldReader;

import org.json.JSONObject;

/**
 * The Douyin tools' follow switch, off the main thread: kind 2 (follow) asks the host's API to follow or unfollow the
 * item's author, kind 4 the user the item holds under a hidden field; the answer's status goes to the callback
 * (HookLogAction) on the main thread, -1 when no answer came. The path and the form's field names are hidden strings.
 */
public final class DispatchTask implements Runnable {
    private final Object item;
    private final boolean follow;
    private final HookLogAction callback;
    private final int kind;

    public DispatchTask(Object item, boolean follow, HookLogAction callback, int kind) {
        this.item = item;
        this.follow = follow;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        int status = -1;
        try {
            Object user = kind == 4 ? XposedHelpers.getObjectField(item, c.t(new byte[]{}, new byte[]{})) : item;
            Map<String, String> form = new LinkedHashMap<>();
            form.put(c.t(new byte[]{}, new byte[]{}), DouYinApi.INSTANCE.anyToAweme(user).getUser().getUid());
            form.put(c.t(new byte[]{}, new byte[]{}), follow ? "1" : "0");
            String answer = FieldReader.post(c.t(new byte[]{}, new byte[]{}), form);
            if (answer != null) status = new JSONObject(answer).optInt(c.t(new byte[]{}, new byte[]{}), -1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        final int result = status;
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(item, result));
    }
}
