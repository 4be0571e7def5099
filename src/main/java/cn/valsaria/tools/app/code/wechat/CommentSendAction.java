package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import app.dialog.action.UserSelectHelper;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The comments list's first item (kind 0): picks more commenting users, added now, and lists them all again. */
public final class CommentSendAction implements Function1<Object, Object> {
    public final int kind;
    public final long snsId;
    public final Activity activity;
    public final SimpleActionDialog dialog;
    public final List<JsonWeiChatInfo> users;

    public CommentSendAction(int kind, long snsId, Activity activity, SimpleActionDialog dialog, List<JsonWeiChatInfo> users) {
        this.kind = kind;
        this.snsId = snsId;
        this.activity = activity;
        this.dialog = dialog;
        this.users = users;
    }

    @Override
    public Object invoke(Object item) {
        UserSelectHelper.showUserSelectDialog(activity, true, false, null, picked -> {
            List<JsonWeiChatInfo> all = new ArrayList<>(users);
            for (JsonWeiChatInfo user : (List<JsonWeiChatInfo>) picked) {
                user.setTime(System.currentTimeMillis());
                all.add(user);
            }
            WeChatSnsMenu.showCommentsDialog(snsId, all, dialog, activity);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
