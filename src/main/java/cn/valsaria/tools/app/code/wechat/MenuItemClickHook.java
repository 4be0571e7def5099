/*
 * Runs after a hooked method whose first argument may be a menu item, and acts on two reserved
 * item ids for the message held in the static WeChatMessageHook.message.
 * WeChatMessageHook.dispatchMenuItem gets the argument first, and only arguments it does not
 * consume and that are a MenuItem go further. For id 99999 the hook gathers SimpleActionItem
 * entries that all share one SimpleActionDialog, gated by l_2.r checks, the CacheStore record, the
 * auto-reply rules and an int field of the message. It then shows the list, or a tip if the list
 * is empty. For id 99998 it hands a WxHookCallback to the shared WeChatMessageHook state.
 */
package cn.valsaria.tools.app.code.wechat;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

import android.app.Activity;
import android.view.MenuItem;

import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.SimpleActionItem;

import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyStore2;
import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyService;

import com.bumptech.glide.c;
import com.bumptech.glide.load.data.l_2;

import app.cache.CacheStore;
import app.cache.CacheConstants;
import kotlin.Lazy;
import support.ReflectHelper;
import app.core.HookContext;
import app.ui.theme.AppUtils;
import app.ui.theme.TipView;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.ArrayList;

public final class MenuItemClickHook extends XC_MethodHook {
    /**
     * Context passed to dispatchMenuItem and to the reset action, so both work on the same hook
     * setup.
     */
    public final HookContext host;

    public MenuItemClickHook(HookContext menuParams) {
        this.host = menuParams;
    }

    /**
     * Reads the click only after the original method has run, so the hooked method's own handling
     * is never skipped here.
     */
    @Override
    public final void afterHookedMethod(XC_MethodHook.MethodHookParam param) throws Throwable {
        MenuItem menuItem;
        super.afterHookedMethod(param);

        Object[] objArr = param.args;
        // An empty argument array is treated like a null first argument, and both end the hook
        // early.
        Object firstArg = objArr.length == 0 ? null : objArr[0];
        if (firstArg == null) {
            return;
        }

        WeChatMessageHook weChatMessageHook = WeChatMessageHook.INSTANCE;
        HookContext menuParams = this.host;
        // A true result means WeChatMessageHook already handled the click, so none of the
        // reserved-id handling below runs.
        if (WeChatMessageHook.dispatchMenuItem(weChatMessageHook, menuParams, firstArg)) {
            return;
        }

        // Any non-MenuItem argument becomes null and returns on the next check, because getItemId
        // is needed below.
        if (firstArg instanceof MenuItem) {
            menuItem = (MenuItem) firstArg;
        } else {
            menuItem = null;
        }
        if (menuItem == null) {
            return;
        }

        // Each entry below is added in a fixed order, and that order is the order the dialog lists
        // them.
        if (menuItem.getItemId() == 99999) {
            final ArrayList arrayList = new ArrayList();

            app.home.AppContext2 activityHolder = app.home.AppContext2.INSTANCE;
            // The dialog attaches to whatever activity AppContext2 reports as topmost at click
            // time.
            Activity groupActivityOrNull = app.home.AppContext2.topActivity();
            final SimpleActionDialog simpleActionDialog = new SimpleActionDialog(groupActivityOrNull);
            ClassLoader classLoader = hook.HookModule.classLoader;

            if (l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                // This long value is the id under which the cache is queried and checked; it is
                // passed to the record and dialog actions as a string or a long.
                long longField = XposedHelpers.getLongField(WeChatMessageHook.message, c.t(new byte[]{}, new byte[]{}));
                Lazy settingsInstance = CacheConstants.instance;
                // A null record means nothing is cached for this id, and then the second entry of
                // this group is left out.
                final RecordLog queryRecord = CacheStore.queryRecord(String.valueOf(longField), c.t(new byte[]{}, new byte[]{}));
                String xorBytesToString = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString2 = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString3 = c.t(new byte[]{}, new byte[]{});

                // The first entry of this group is added whenever the block runs, whether or not a
                // record exists.
                MessageHookAction messageHookAction = new MessageHookAction(queryRecord, longField, simpleActionDialog, 1);
                arrayList.add(new SimpleActionItem(xorBytesToString, xorBytesToString2, 2, xorBytesToString3, false, null, null, null, null, messageHookAction, 496, null));
                if (queryRecord != null) {
                    String xorBytesToString4 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString5 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString6 = c.t(new byte[]{}, new byte[]{});
                    WxDialogAction wxDialogAction = new WxDialogAction(longField, simpleActionDialog, 7);

                    arrayList.add(new SimpleActionItem(xorBytesToString4, xorBytesToString5, 2, xorBytesToString6, false, null, null, null, null, wxDialogAction, 496, null));
                }
                String xorBytesToString7 = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString8 = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString9 = c.t(new byte[]{}, new byte[]{});
                WxDialogAction wxDialogAction2 = new WxDialogAction(simpleActionDialog, longField, 8);

                arrayList.add(new SimpleActionItem(xorBytesToString7, xorBytesToString8, 2, xorBytesToString9, false, null, null, null, null, wxDialogAction2, 496, null));

                // hasRecord is a separate lookup from queryRecord above, so this entry depends
                // only on that check and not on the earlier record.
                if (CacheStore.hasRecord(String.valueOf(longField), c.t(new byte[]{}, new byte[]{}))) {
                    String xorBytesToString10 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString11 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString12 = c.t(new byte[]{}, new byte[]{});
                    WxDialogAction wxDialogAction3 = new WxDialogAction(longField, simpleActionDialog, 9);

                    arrayList.add(new SimpleActionItem(xorBytesToString10, xorBytesToString11, 2, xorBytesToString12, false, null, null, null, null, wxDialogAction3, 496, null));
                }
            }


            if (l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                String str = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString13 = c.t(new byte[]{}, new byte[]{});
                // Unlike the other entries, this one gets the hook context rather than message
                // data, and its second label is an empty string.
                ResetStateAction resetStateAction = new ResetStateAction(menuParams, simpleActionDialog, 1);
                arrayList.add(new SimpleActionItem(str, "", 2, xorBytesToString13, false, null, null, null, null, resetStateAction, 496, null));
            }

            // This string taken from the message is the key for every auto-reply check and content
            // lookup in the block below.
            String stringField = l_2.H(WeChatMessageHook.message, c.t(new byte[]{}, new byte[]{}));
            if (AppUtils.checkClassLoaded()) {
                AutoReplyService autoReplyService = AutoReplyService.INSTANCE;
                if (AutoReplyService.isAutoReplyAllowed(stringField)) {
                    String messageContentFromParam = WeChatMessageHook.getMessageContentFromParam(weChatMessageHook, WeChatMessageHook.message, stringField);
                    // A blank message content adds neither auto-reply entry, even when auto-reply
                    // is allowed.
                    if (!app.common.text.StringUtils.isBlank(messageContentFromParam)) {
                        String xorBytesToString14 = c.t(new byte[]{}, new byte[]{});
                        String xorBytesToString15 = c.t(new byte[]{}, new byte[]{});
                        String xorBytesToString16 = c.t(new byte[]{}, new byte[]{});

                        AutoReplyAction clickAction = new AutoReplyAction(stringField, messageContentFromParam, simpleActionDialog, 2);
                        arrayList.add(new SimpleActionItem(xorBytesToString14, xorBytesToString15, 2, xorBytesToString16, false, null, null, null, null, clickAction, 496, null));

                        boolean showVoiceEntry = false;
                        if (AutoReplyService.isAutoReplyAllowed(stringField)) {
                            AutoReplyStore2.INSTANCE.getClass();
                            // Only an explicit Boolean.FALSE hides the second entry, so a null
                            // config value still shows it, as does TRUE.
                            if (!ReflectHelper.isEqual(AutoReplyStore2.resolveConfig(stringField).getQuickReplyVoiceEntryEnabled(), Boolean.FALSE)) {
                                showVoiceEntry = true;
                            }
                        }
                        if (showVoiceEntry) {
                            String xorBytesToString17 = c.t(new byte[]{}, new byte[]{});
                            String xorBytesToString18 = c.t(new byte[]{}, new byte[]{});
                            String xorBytesToString19 = c.t(new byte[]{}, new byte[]{});
                            AutoReplyAction clickAction2 = new AutoReplyAction(stringField, messageContentFromParam, simpleActionDialog, 3);
                            arrayList.add(new SimpleActionItem(xorBytesToString17, xorBytesToString18, 2, xorBytesToString19, false, null, null, null, null, clickAction2, 496, null));
                        }
                    }
                }
            }

            // The same int field decides the entries below and is also printed in the dialog
            // title.
            final int intField = XposedHelpers.getIntField(WeChatMessageHook.message, c.t(new byte[]{}, new byte[]{}));
            // The value 34 unlocks up to two entries, each behind its own l_2.r check.
            if (intField == 34) {
                if (l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                    String xorBytesToString20 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString21 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString22 = c.t(new byte[]{}, new byte[]{});
                    WxHookAction wxHookAction = new WxHookAction(3);

                    arrayList.add(new SimpleActionItem(xorBytesToString20, xorBytesToString21, 2, xorBytesToString22, false, null, null, null, null, wxHookAction, 496, null));
                }
                if (l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                    String xorBytesToString23 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString24 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString25 = c.t(new byte[]{}, new byte[]{});
                    FileRenameAction fileRenameAction = new FileRenameAction(simpleActionDialog, 1);
                    arrayList.add(new SimpleActionItem(xorBytesToString23, xorBytesToString24, 2, xorBytesToString25, false, null, null, null, null, fileRenameAction, 496, null));
                }
            }
            // The same 34 test again, this time behind an outer l_2.r check, gives a third
            // possible entry for that value.
            if (l_2.r(c.t(new byte[]{}, new byte[]{}))) {
                if (intField == 34) {
                    String xorBytesToString26 = c.t(new byte[]{}, new byte[]{});
                    String xorBytesToString27 = c.t(new byte[]{}, new byte[]{});
                    WxHookAction wxHookAction2 = new WxHookAction(1);
                    arrayList.add(new SimpleActionItem(xorBytesToString26, "", 2, xorBytesToString27, false, null, null, null, null, wxHookAction2, 496, null));
                }
            }
            // The value 47 adds one entry with no extra check.
            if (intField == 47) {
                String xorBytesToString28 = c.t(new byte[]{}, new byte[]{});
                String xorBytesToString29 = c.t(new byte[]{}, new byte[]{});
                WxHookAction wxHookAction3 = new WxHookAction(2);
                arrayList.add(new SimpleActionItem(xorBytesToString28, "", 2, xorBytesToString29, false, null, null, null, null, wxHookAction3, 496, null));
            }

            // With entries, the title is the int field plus a closing parenthesis, so 34 gives
            // "34)". With none, only a tip is shown and no dialog opens.
            if (!arrayList.isEmpty()) {
                simpleActionDialog.setTitle("" + intField + ")").setItems(arrayList).showDialog();
            } else {
                TipView.holder.show(c.t(new byte[]{}, new byte[]{}));
            }
        }

        // This check is not an else branch, so it runs after the 99999 branch as well; the two ids
        // differ, so at most one of them acts per click.
        if (menuItem.getItemId() == 99998) {
            WxHookCallback wxHookCallback = new WxHookCallback(29);
            // The first argument passed to onLoaded is null, and only the callback carries the
            // work.
            weChatMessageHook.state.onLoaded(null, wxHookCallback);
        }
    }
}
