package cn.valsaria.tools.dialog.type;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.AppContext2;
import runtime.Checks;
import app.common.text.StringUtils;
import app.ui.theme.EnvInfo;
import app.contact.XmlNode;

import cn.valsaria.tools.app.code.soul.DialogListAdapter;
import cn.valsaria.tools.common.http.api.SharedBackupFileInfo;
import cn.valsaria.tools.common.http.data.JsonLoginInfo;
import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.json.home.JsonUserInfoDevice;
import cn.valsaria.tools.system.CloudBackupManager;
import cn.valsaria.tools.system.DownloadUrlTask;

import java.io.File;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Touching the singleton makes sure it is initialized
                CloudBackupManager cloudBackupHelper = CloudBackupManager.INSTANCE;
                Context context = ((CloudBackupListDialog) this.target).getContext();
                Checks.checkNotNull(context, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                Activity activity = (Activity) context;
                int id = ((SharedBackupFileInfo) this.payload).getId();
                JsonLoginInfo loginInfo = AppContext2.getLoginInfo();
                if (loginInfo != null) {
                    String token = loginInfo.getToken();
                    if (token != null) {
                        new Thread(new DownloadUrlTask(activity, true, token, id)).start();
                    }
                }
                return;
            }
            case 1:
                ((FileClickCallback) ((DialogListAdapter) this.target).onItemClick).invoke((File) this.payload);
                return;
            case 2:
                DyQuickToolbarSettingsDialog.onAvailableButtonClick((String) this.target, (DyQuickToolbarSettingsDialog) this.payload, view);
                return;
            case 3:
                EnvironmentDetailDialog.onItemClick((Context) this.target, (EnvInfo) this.payload, view);
                return;
            case 4: {
                PoiItem item = (PoiItem) this.payload;
                double lat = item.getLat();
                double lng = item.getLng();
                ((GenericLocationPickerDialog) this.target).updatePosition(lat, lng, true);
                return;
            }
            case 5:
                HookLoginDialog.onAccountClick((HookLoginDialog) this.target, (String) this.payload, view);
                return;
            case 6: {
                int id = ((JsonUserInfoDevice.DeviceBean) this.payload).id;
                ((HookLoginDialog) this.target).handleConfirmLogin(id);
                return;
            }
            case 7:
                InviteCodeDialog.onCopyClick((Context) this.target, (String) this.payload, view);
                return;
            case 8:
                IosActionSheet.onActionClick((IosActionSheet) this.target, (ActionItem) this.payload, view);
                return;
            case 9: {
                PoiItem item = (PoiItem) this.payload;
                double lat = item.getLat();
                double lng = item.getLng();
                ((LocationPickerDialog) this.target).updatePosition(lat, lng, true);
                return;
            }
            case 10:
                SignDialog.onToggleClick((SignDialog) this.target, (ImageView) this.payload, view);
                return;
            case 11: {
                PoiItem item = (PoiItem) this.payload;
                double lat = item.getLat();
                double lng = item.getLng();
                ((SoulLocationPickerDialog) this.target).updatePosition(lat, lng, true);
                return;
            }
            case 12:
                VoiceFavoriteDialog.onSendClicked((VoiceFavoriteDialog) this.target, (RecordLog) this.payload, view);
                return;
            case 13:
                WxAutoReplySettingsDialog.onUndoClicked((Context) this.target, (WxAutoReplySettingsDialog) this.payload, view);
                return;
            case 14:
                WxAutoReplySettingsDialog.onDeleteClicked((WxAutoReplySettingsDialog) this.target, (DialogKind) this.payload, view);
                return;
            case 15:
                WxAutoReplyUserConfigDialog.onFloatingButtonClick((LinearLayout) this.target, (WxAutoReplyUserConfigDialog) this.payload, view);
                return;
            case 16: {
                SearchItem2 searchItem = (SearchItem2) this.target;
                XmlEditorDialog xmlEditorDialog = (XmlEditorDialog) this.payload;
                List pathParts = StringUtils.split(searchItem.path, new String[]{}, 0, 6);
                xmlEditorDialog.nodeStack.clear();
                XmlNode xmlNode = xmlEditorDialog.rootNode;
                if (xmlNode != null) {
                    xmlEditorDialog.nodeStack.push(xmlNode);
                }
                int size = pathParts.size();
                // Walk down from the root, following the child named by each path part
                for (int i = 1; i < size; i++) {
                    XmlNode next = null;
                    if (xmlNode != null) {
                        Iterable children = xmlNode.children;
                        if (children != null) {
                            for (Object child : children) {
                                if (Checks.areEqual(((XmlNode) child).name, pathParts.get(i))) {
                                    next = (XmlNode) child;
                                    break;
                                }
                            }
                        }
                    }
                    xmlNode = next;
                    if (xmlNode != null) {
                        xmlEditorDialog.nodeStack.push(xmlNode);
                    }
                }
                xmlEditorDialog.currentNode = xmlNode;
                TextView textView = xmlEditorDialog.searchEdit;
                if (textView == null) {
                    Checks.fail(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    throw null;
                }
                textView.setText("");
                xmlEditorDialog.refreshUI();
                return;
            }
            case 17:
                ValsariaSpeakDialog.onEventSelected((ValsariaSpeakDialog) this.target, (String) this.payload, view);
                return;
            default:
                ValsariaSpeakDialog.onSpeakerSelected((TextView) this.target, (Context) this.payload, view);
                return;
        }
    }
}
