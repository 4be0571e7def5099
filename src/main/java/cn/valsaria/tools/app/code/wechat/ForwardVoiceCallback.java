package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sends the voice message (its file, its length) to each user picked (kind 0: forward). */
public final class ForwardVoiceCallback implements Function1<Object, Object> {
    public final String content;
    public final int duration;
    public final int kind;

    public ForwardVoiceCallback(String content, int duration, int kind) {
        this.content = content;
        this.duration = duration;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object picked) {
        for (JsonWeiChatInfo user : (List<JsonWeiChatInfo>) picked) {
            MessageSender.synthesize(duration, user.getUserName(), content);
        }
        return Unit.INSTANCE;
    }
}
