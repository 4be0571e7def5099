package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import app.cache.CacheStore;
import app.dialog.action.UserSelectHelper;
import app.home.AppContext2;

import cn.valsaria.tools.db.data.RecordLog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.XiguaMethodHooker;

/**
 * Menu items merged by kind. In a message's menu (id = the message id): 7 drops the message's edited time, 8 marks the
 * message (its row is coloured, LuckyMoneyHook), 9 drops the mark. In a Moments item's menu (id = the item's id): 10
 * picks the users shown as liking it (WeChatSnsMenu.appendNewUsers), 11 picks the users shown as commenting and lists
 * their comments (WeChatSnsMenu.showCommentsDialog). The records' types are hidden.
 */
public final class WxDialogAction implements Function1<Object, Unit> {
    public final long id;
    public final SimpleActionDialog dialog;
    public final int kind;

    public WxDialogAction(long id, SimpleActionDialog dialog, int kind) {
        this.id = id;
        this.dialog = dialog;
        this.kind = kind;
    }

    public WxDialogAction(SimpleActionDialog dialog, long id, int kind) {
        this(id, dialog, kind);
    }

    private static String hidden() {
        return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    }

    @Override
    public Unit invoke(Object item) {
        String key = String.valueOf(id);
        switch (kind) {
            case 7:
            case 9:
                CacheStore.removeRecord(key, hidden());
                break;
            case 8:
                CacheStore.saveRecordWithDefaults(key, 8, hidden(), key);
                break;
            default:
                Activity activity = AppContext2.topActivity();
                RecordLog record = CacheStore.queryRecord(key, hidden());
                List<JsonWeiChatInfo> shown = UserSelectHelper.parseWeChatInfos(record == null ? null : record.getValue());
                UserSelectHelper.showUserSelectDialog(activity, true, false, shown, picked -> {
                    List<JsonWeiChatInfo> users = (List<JsonWeiChatInfo>) picked;
                    if (kind == 10) {
                        CacheStore.saveRecordWithDefaults(key, 8, hidden(), com.bumptech.glide.c.L(users));
                    } else {
                        for (JsonWeiChatInfo user : users) {
                            if (user.getTime() == 0) user.setTime(System.currentTimeMillis());
                        }
                        WeChatSnsMenu.showCommentsDialog(id, users, dialog, activity);
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
        }
        dialog.dismiss();
        XiguaMethodHooker.registerDefaultHook();
        return Unit.INSTANCE;
    }
}
