/*
 * Dispatches a click from many views across the app to one of nineteen actions, picking the action
 * by the integer kind fixed at construction. Each instance captures up to three objects (target,
 * payload, extra), and each case casts them to the types that branch expects before acting. So the
 * creator must pair a kind with objects of matching types, or the click fails with a
 * ClassCastException. Most branches forward the captured objects and the clicked view to a static
 * handler on a dialog. Cases 0–3, 7, 17 and the default act on the objects directly: they update
 * selection state, open pickers, flip switches or toggle quick-toolbar preferences.
 */
package app.hook5;

import app.adapter.AnnouncementAdapter;
import app.audio2.QuickToolbarView;
import kotlin.jvm.functions.Function1;
import runtime.Checks;
import kotlin.collections.EmptyList;
import app.home.MainCallback;
import app.hook3.ActionHandler;
import app.ui.theme.TipView;
import app.ui.theme.ThemedSwitch;
import app.ui.theme.TipView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.c;

import cn.valsaria.tools.app.code.dy.tools.DyQuickToolbarPrefs;
import cn.valsaria.tools.app.code.soul.RecordListAdapter;
import cn.valsaria.tools.app.code.soul.SoulImMessageFilterDialog;
import cn.valsaria.tools.app.code.task.ActionSelectDialog;
import cn.valsaria.tools.app.code.task.ParamDescriptor;
import cn.valsaria.tools.app.code.task.TaskEntity;
import cn.valsaria.tools.app.code.task.TaskManagementDialog;
import cn.valsaria.tools.app.code.task.TaskParamFormBuilder;
import cn.valsaria.tools.app.code.task.UniversalMediaConfigDialog;
import cn.valsaria.tools.app.code.tk.TkSimRegionDialog;
import cn.valsaria.tools.app.code.wechat.LuckyMoneySetting;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyTask;
import cn.valsaria.tools.app.code.wx.autoreply.UserAutoReplyConfig;
import cn.valsaria.tools.common.http.api.BackupFileInfo;
import cn.valsaria.tools.common.http.api.UploadFileInfo;
import cn.valsaria.tools.common.http.data.JsonHomeAnnouncement;
import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.dialog.type.CloudBackupListDialog;
import cn.valsaria.tools.dialog.type.ActionSheet;
import cn.valsaria.tools.dialog.type.FishVoiceSelectorDialog;
import cn.valsaria.tools.dialog.type.InviteCodeDialog;
import cn.valsaria.tools.dialog.type.VoiceData;
import cn.valsaria.tools.dialog.type.VoiceFavoriteDialog;
import cn.valsaria.tools.dialog.type.WxAutoReplySettingsDialog;
import cn.valsaria.tools.json.home.JsonInviteInfo;
import cn.valsaria.tools.json.speak.FishVoiceInfo;
import cn.valsaria.tools.system.CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog;

import java.util.List;

// Shared click listener; kind selects which action runs with the captured objects.
public final class ClickHandler implements View.OnClickListener {
    public final Object payload;
    public final Object target;
    public final Object extra;
    /**
     * Values 0 to 17 come from the four-argument constructor and 18 from the three-argument one;
     * any value outside 0 to 17, including 18, runs the default branch.
     */
    public final int kind;

    /**
     * Arguments are stored in a different order from the field declarations: the first becomes
     * target, the second payload and the third extra, and the last is the kind.
     */
    public ClickHandler(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override
    public void onClick(View view) {
        // Every case returns right after its work, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                // Records the clicked region id as the dialog's selection, then refreshes the
                // whole adapter so every row redraws against the new selection.
                Object obj = this.target;
                Object obj2 = this.payload;
                Object obj3 = this.extra;
                ((TkSimRegionDialog) obj).selectedRegionId = (String) obj2;
                ((WrapperAdapter) obj3).notifyDataSetChanged();
                return;
            case 1:
                Object obj4 = this.target;
                Object obj5 = this.payload;
                Object obj6 = this.extra;
                Context context = ((RecordListAdapter) obj5).context;
                String text = ((RecordLog) obj6).getText();
                // A record with no text is swapped for the string from c.t, so showRawJsonDialog
                // never receives null.
                if (text == null) {
                    text = c.t(new byte[]{}, new byte[]{});
                }
                ((SoulImMessageFilterDialog) obj4).showRawJsonDialog(context, text);
                return;
            case 2:
                TaskParamFormBuilder taskParamFormBuilder = (TaskParamFormBuilder) this.target;
                Context context2 = taskParamFormBuilder.context;
                ParamDescriptor paramDescriptor = (ParamDescriptor) this.payload;
                TextView textView = (TextView) this.extra;
                String label = paramDescriptor.getLabel();
                List options = paramDescriptor.getOptions();
                // A descriptor without options still gets a dialog, with an empty list instead of
                // null.
                if (options == null) {
                    options = EmptyList.INSTANCE;
                }
                // The ActionHandler of kind 7 holds the label view, builder and descriptor so the
                // chosen option can be written back once the user picks one.
                ActionHandler actionHandler = new ActionHandler(textView, taskParamFormBuilder, paramDescriptor, 7);
                new ActionSelectDialog(context2, label, options, actionHandler).show();
                return;
            case 3:
                ThemedSwitch themedSwitch = (ThemedSwitch) this.target;
                // The switch is flipped before it is read again, so the value stored under the
                // descriptor's key is the new state; for example, a switch that was off stores
                // true.
                themedSwitch.setChecked(!themedSwitch.isChecked());
                String key = ((ParamDescriptor) this.extra).getKey();
                Boolean checked = themedSwitch.isChecked();
                ((TaskParamFormBuilder) this.payload).setValue(checked, key);
                return;
            case 4:
                // Cases 4 to 16 pass the three captured objects plus the clicked view straight to
                // a static handler on the owning class, and the casts give the argument order each
                // handler expects.
                TaskManagementDialog.openTaskEditor((Context) this.target, (TaskEntity) this.payload, (TaskManagementDialog) this.extra, view);
                return;
            case 5:
                UniversalMediaConfigDialog.onTypeItemClick((UniversalMediaConfigDialog) this.target, (String) this.payload, (LinearLayout) this.extra, view);
                return;
            case 6:
                LuckyMoneySetting.onUsersListClick((Button) this.target, (LuckyMoneySetting) this.payload, (Context) this.extra, view);
                return;
            case 7:
                Context context3 = ((CloudBackupListDialog) this.payload).getContext();
                // The dialog's context must pass Checks.check and must be an Activity, because the
                // cast on the next line throws for any other Context.
                Checks.check(context3, c.t(new byte[]{}, new byte[]{}));
                Activity activity = (Activity) context3;
                // The adapter's owner is taken to be the same backup list dialog, and the action
                // sheet gets the activity twice along with the clicked file's info.
                CloudBackupListDialog cloudBackupListDialog = (CloudBackupListDialog) ((WrapperAdapter) this.target).owner;
                UploadFileInfo uploadFileInfo = (UploadFileInfo) this.extra;
                new ActionSheet(uploadFileInfo, activity, cloudBackupListDialog, activity).show();
                return;
            case 8:
                FishVoiceSelectorDialog.onPreviewButtonClick((FishVoiceSelectorDialog) this.target, (FishVoiceInfo) this.payload, (TextView) this.extra, view);
                return;
            case 9:
                Object obj7 = this.target;
                Object obj8 = this.payload;
                Object obj9 = this.extra;
                InviteCodeDialog.onGenerateViewClick((InviteCodeDialog) obj7, (Context) obj8, (JsonInviteInfo) obj9, view);
                return;
            case 10:
                Object obj10 = this.target;
                Object obj11 = this.payload;
                Object obj12 = this.extra;
                VoiceFavoriteDialog.onPreviewClicked((VoiceFavoriteDialog) obj10, (VoiceData) obj11, (TextView) obj12, view);
                return;
            case 11:
                WxAutoReplySettingsDialog.openUserFilterPicker((Button) this.target, (WxAutoReplySettingsDialog) this.payload, (TextView) this.extra, view);
                return;
            case 12:
                WxAutoReplySettingsDialog.onTaskItemClick((Context) this.target, (AutoReplyTask) this.payload, (WxAutoReplySettingsDialog) this.extra, view);
                return;
            case 13:
                WxAutoReplySettingsDialog.openTaskEditDialog((LinearLayout) this.target, (AutoReplyTask) this.payload, (WxAutoReplySettingsDialog) this.extra, view);
                return;
            case 14:
                WxAutoReplySettingsDialog.onUserItemClick((Context) this.target, (UserAutoReplyConfig) this.payload, (WxAutoReplySettingsDialog) this.extra, view);
                return;
            case 15:
                WxAutoReplySettingsDialog.openUserConfigDialog((LinearLayout) this.target, (UserAutoReplyConfig) this.payload, (WxAutoReplySettingsDialog) this.extra, view);
                return;
            case 16:
                Object obj13 = this.target;
                Object obj14 = this.payload;
                Object obj15 = this.extra;
                CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog.handleItemClick((CloudBackupManager$showReplaceSelectionDialog$ReplaceDialog) obj13, (Function1) obj14, (BackupFileInfo) obj15, view);
                return;
            case 17:
                MainCallback mainCallback = ((AnnouncementAdapter) this.target).listener;
                // A click on an announcement item with no listener attached does nothing.
                if (mainCallback != null) {
                    mainCallback.invoke((JsonHomeAnnouncement.AppItem) this.payload, (List) this.extra);
                }
                return;
            default:
                // In this branch payload holds the preference key to flip, target holds the text
                // shown before the state word, and extra holds the toolbar view, as assigned by
                // the three-argument constructor.
                String str = (String) this.payload;
                DyQuickToolbarPrefs dyQuickToolbarPrefs = DyQuickToolbarPrefs.INSTANCE;
                Boolean toggleKey = dyQuickToolbarPrefs.flipToggleKey(str);
                // A null result from flipToggleKey skips the tip, but the buttons are still
                // rebuilt and the collapse check still runs.
                if (toggleKey != null) {
                    TipView managerInfo = TipView.holder;
                    boolean booleanValue = toggleKey.booleanValue();
                    byte[] bArr = new byte[9];
                    // The new toggle state picks one of two byte arrays, and the string c.t
                    // returns for it is appended to the target text in the highlight message.
                    if (booleanValue) {
                        bArr[0] = (byte) 103;
                        bArr[1] = (byte) 57;
                        bArr[2] = (byte) 29;
                        bArr[3] = (byte) 108;
                        bArr[4] = (byte) -10;
                        bArr[5] = (byte) -43;
                        bArr[6] = (byte) -122;
                        bArr[7] = (byte) 68;
                        bArr[8] = (byte) 45;
                        byte[] bArr2 = {};
                        str = c.t(bArr, bArr2);
                    } else {
                        bArr[0] = (byte) -27;
                        bArr[1] = (byte) -14;
                        bArr[2] = (byte) -20;
                        bArr[3] = (byte) -127;
                        bArr[4] = (byte) 90;
                        bArr[5] = (byte) 79;
                        bArr[6] = (byte) 5;
                        bArr[7] = (byte) -60;
                        bArr[8] = (byte) -83;
                        byte[] bArr3 = {};
                        str = c.t(bArr, bArr3);
                    }
                    managerInfo.showHighlight((String) this.target + "" + str);
                }
                // Rebuilding runs on every click so the buttons reflect the flipped preference.
                QuickToolbarView quickToolbarView = (QuickToolbarView) this.extra;
                quickToolbarView.rebuildButtons();
                // Collapsing happens only when auto-collapse is on and the toolbar is still
                // expanded; an already collapsed toolbar is left alone.
                if (!dyQuickToolbarPrefs.getAutoCollapseAfterAction() || dyQuickToolbarPrefs.getCollapsed()) {
                    return;
                }
                // The flag is written before updateCollapsedState, so the view reads the new
                // collapsed state.
                dyQuickToolbarPrefs.setCollapsed(true);
                quickToolbarView.updateCollapsedState();
                return;
        }
    }

    /**
     * Builds the quick-toolbar toggle handler with kind 18; here the first argument is the payload
     * key and the second the target text, the reverse of the four-argument constructor.
     */
    public ClickHandler(String str, String str2, QuickToolbarView quickToolbarView) {
        this.kind = 18;
        this.payload = str;
        this.target = str2;
        this.extra = quickToolbarView;
    }
}
