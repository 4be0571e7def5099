/*
 * Wraps three VoiceCollectionDialog actions on one voice entry as a Kotlin one-argument function,
 * chosen by $opr. Value 0 applies a rename using the InputDialog argument, 1 opens the rename
 * dialog, and any other value opens the delete confirmation; the last two take a SimpleActionItem
 * argument.
 */
package app.dialog.action;

import kotlin.jvm.functions.Function1;

import cn.valsaria.tools.app.code.wx.dialog.VoiceCollectionDialog;
import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.json.SimpleActionItem;

public final class VoiceCollectionCallback implements Function1 {
    public final int $opr;
    public final VoiceMetadata $voice;
    public final VoiceCollectionDialog dialog;

    @Override
    public final Object invoke(Object it) {
        switch (this.$opr) {
            case 0:
                return VoiceCollectionDialog.applyRename($voice, dialog, (InputDialog) it);
            case 1:
                return VoiceCollectionDialog.showRenameDialog(dialog, $voice, (SimpleActionItem) it);
            default:
                return VoiceCollectionDialog.showDeleteConfirm(dialog, $voice, (SimpleActionItem) it);
        }
    }

    public VoiceCollectionCallback(
            VoiceCollectionDialog dialog,
            VoiceMetadata voice,
            int operation) {
        this.$opr = operation;
        this.dialog = dialog;
        this.$voice = voice;
    }

    /**
     * This two-argument form fixes $opr at 0, so the instance can only apply a rename.
     */
    public VoiceCollectionCallback(VoiceMetadata voice, VoiceCollectionDialog dialog) {
        this.$opr = 0;
        this.$voice = voice;
        this.dialog = dialog;
    }
}
