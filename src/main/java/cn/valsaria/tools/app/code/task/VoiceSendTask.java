package cn.valsaria.tools.app.code.task;

import app.home.AppContext2;
import de.robv.android.xposed.XposedHelpers;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sends a voice as a comment on the Douyin post {@code aid}: the prepared audio file, its length and the voice id go to
 * the host's comment sender, and the callback hears (sent, message). The sender is a host class under a hidden name,
 * so here the task ends at that lookup and reports it.
 */
public final class VoiceSendTask implements Runnable {
    public final long durationMs;
    public final String voiceId;
    public final Function2 callback;
    public final String aid;
    public final String path;

    public VoiceSendTask(long durationMs, String voiceId, Function2 callback, String aid, String path) {
        this.durationMs = durationMs;
        this.voiceId = voiceId;
        this.callback = callback;
        this.aid = aid;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            if (!new File(path).isFile()) {
                throw new FileNotFoundException(path);
            }
            Class<?> sender = XposedHelpers.findClass(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), AppContext2.getHostClassLoader());
            XposedHelpers.callStaticMethod(sender, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), aid, path, durationMs, voiceId);
            callback.invoke(true, "");
        } catch (Throwable e) {
            callback.invoke(false, String.valueOf(e.getMessage()));
        }
    }
}
