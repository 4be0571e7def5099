package cn.valsaria.tools.app.code.wechat;

import android.app.Activity;

import cn.valsaria.tools.dialog.type.InputDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A comment's last item: edits the text of the index-th comment in an input dialog and lists the comments again. */
public final class CommentMoreAction implements Function1<Object, Object> {
    public final int index;
    public final long snsId;
    public final Activity activity;
    public final SimpleActionDialog dialog;
    public final List<JsonWeiChatInfo> users;

    public CommentMoreAction(int index, long snsId, Activity activity, SimpleActionDialog dialog, List<JsonWeiChatInfo> users) {
        this.index = index;
        this.snsId = snsId;
        this.activity = activity;
        this.dialog = dialog;
        this.users = users;
    }

    @Override
    public Object invoke(Object item) {
        JsonWeiChatInfo user = users.get(index);
        InputDialog input = new InputDialog(activity).setInitialText(user.getComment());
        input.setPositiveButton(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, typed -> {
            user.setComment(typed.getInputText());
            WeChatSnsMenu.showCommentsDialog(snsId, users, dialog, activity);
            return Unit.INSTANCE;
        });
        input.show();
        return Unit.INSTANCE;
    }
}
