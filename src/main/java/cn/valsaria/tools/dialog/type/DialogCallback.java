package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import app.contact.XmlNode;

import java.util.List;

public final class DialogCallback implements Function1 {
    public final Object owner;
    public final Object extra;
    public final int kind;

    public DialogCallback(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                CrashLogDialog.LogDetailDialog logDetailDialog = (CrashLogDialog.LogDetailDialog) extra;
                return CrashLogDialog.onShareClick((CrashLogDialog) owner, logDetailDialog, (CrashLogDialog.LogDetailDialog) obj);
            case 1:
                return MainAppTutorialWelcomeDialog.showTutorialAndMarkShown$lambda$3((MainAppTutorialWelcomeDialog) owner, (Context) extra, (MainAppTutorialWelcomeDialog) obj);
            case 2:
                return WxAutoReplySettingsDialog.onSaveTemplateConfirm$lambda$11((InputDialog) owner, (WxAutoReplySettingsDialog) extra, (InputDialog) obj);
            case 3:
                final List list = (List) obj;
                return WxAutoReplySettingsDialog.onUsersPicked$lambda$9((Button) owner, (WxAutoReplySettingsDialog) extra, list);
            case 4:
                boolean enabled = (Boolean) obj;
                return WxAutoReplySettingsDialog.applySafetyNightMode$lambda$17((WxAutoReplySettingsSupplier) owner, (WxAutoReplySettingsDialog) extra, enabled);
            case 5:
                final List pickedList = (List) obj;
                return WxAutoReplySettingsDialog.onUserFilterPicked$lambda$19((WxAutoReplySettingsDialog) owner, (TextView) extra, pickedList);
            case 6:
                return XmlEditorDialog.onEditConfirmed$lambda$10((XmlNode) owner, (XmlEditorDialog) extra, (InputDialog) obj);
            default:
                return ValsariaSpeakDialog.fishAudioChoiceAction$lambda$24((ValsariaSpeakDialog) owner, (List) extra, (String) obj);
        }
    }
}
