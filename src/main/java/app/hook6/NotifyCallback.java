package app.hook6;

import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.task.VoiceSendTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.File;

/**
 * After a synthesized line is prepared (AudioHook.copyAndNotify): sends it as a voice to the Douyin post {@code aid}
 * and, once sent or refused, shows the result and deletes the synthesized file.
 */
public final class NotifyCallback implements Function2<String, Double, Unit> {
    public final String aid;
    public final String localPath;
    public final int kind;

    public NotifyCallback(String aid, String localPath, int kind) {
        this.aid = aid;
        this.localPath = localPath;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String preparedPath, Double seconds) {
        Function2<Boolean, String, Unit> done = (sent, message) -> {
            if (sent) {
                TipView.holder.showSuccess(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            } else {
                TipView.holder.showError(message);
            }
            new File(localPath).delete();
            return Unit.INSTANCE;
        };
        new Thread(new VoiceSendTask((long) (seconds * 1000), "", done, aid, preparedPath)).start();
        return Unit.INSTANCE;
    }
}
