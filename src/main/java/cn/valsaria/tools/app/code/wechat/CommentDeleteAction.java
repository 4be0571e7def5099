package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A comment's time item: drops the comment and lists the others again. */
public final class CommentDeleteAction implements Function1<Object, Object> {
    public final Activity activity;
    public final String time;
    public final JsonWeiChatInfo user;
    public final long snsId;
    public final List<JsonWeiChatInfo> users;
    public final SimpleActionDialog dialog;

    public CommentDeleteAction(Activity activity, String time, JsonWeiChatInfo user, long snsId, List<JsonWeiChatInfo> users,
            SimpleActionDialog dialog) {
        this.activity = activity;
        this.time = time;
        this.user = user;
        this.snsId = snsId;
        this.users = users;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object item) {
        List<JsonWeiChatInfo> rest = new ArrayList<>(users);
        rest.remove(user);
        WeChatSnsMenu.showCommentsDialog(snsId, rest, dialog, activity);
        return Unit.INSTANCE;
    }
}
