package cn.valsaria.tools.app.code.wechat;

import app.contact.ContactRepository;
import app.home.AppContext2;

import cn.valsaria.tools.app.code.wx.autoreply.AutoReplyService;
import cn.valsaria.tools.app.code.wx.autoreply.QuickReplyPayload;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The message tools' AI reply items: a reply drafted to the message and confirmed before sending (kind 3: as voice). */
public final class AutoReplyAction implements Function1<Object, Unit> {
    public final String talker;
    public final String content;
    public final SimpleActionDialog dialog;
    public final int kind;

    public AutoReplyAction(String talker, String content, SimpleActionDialog dialog, int kind) {
        this.talker = talker;
        this.content = content;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object item) {
        dialog.dismiss();
        AutoReplyService.showReplyConfirm(AppContext2.topActivity(),
                new QuickReplyPayload(talker, ContactRepository.queryNameByUser(talker), content, kind == 3));
        return Unit.INSTANCE;
    }
}
