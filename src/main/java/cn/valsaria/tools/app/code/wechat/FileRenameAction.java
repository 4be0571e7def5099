package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import de.robv.android.xposed.XposedHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The message tools' second voice-file item (kind 1): asks for a name, then WxInputDialogAction keeps the voice
 * message's file in the voice collection.
 */
public final class FileRenameAction implements Function1<Object, Unit> {
    public final SimpleActionDialog dialog;
    public final int kind;

    public FileRenameAction(SimpleActionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        String voiceId = (String) XposedHelpers.getObjectField(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        String talker = com.bumptech.glide.load.data.l_2.H(ForwardMenu.currentMessage,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        new InputDialog(dialog.getContext()).setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                .setPositiveButton(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null,
                        new WxInputDialogAction(voiceId, MessageSender.getVoicePath(voiceId),
                                MessageSender.getVoiceDuration(voiceId), talker, dialog, 0))
                .show();
        return Unit.INSTANCE;
    }
}
