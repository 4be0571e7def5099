package cn.valsaria.tools.dialog.type;

import android.app.Activity;

import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A comment's text item: copies the comment. */
public final class CommentCopyAction implements Function1<Object, Object> {
    public final Activity activity;
    public final JsonWeiChatInfo user;
    public final long snsId;
    public final List<JsonWeiChatInfo> users;
    public final SimpleActionDialog dialog;

    public CommentCopyAction(Activity activity, JsonWeiChatInfo user, long snsId, List<JsonWeiChatInfo> users, SimpleActionDialog dialog) {
        this.activity = activity;
        this.user = user;
        this.snsId = snsId;
        this.users = users;
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object item) {
        com.bumptech.glide.c.r(activity, user.getComment());
        return Unit.INSTANCE;
    }
}
