package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

public final class WxContactProcessor implements Function1 {
    public final int kind;
    public final String tag;
    public final int flag;

    public WxContactProcessor(String tag, int flag, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                String label = tag;
                int scope = flag;
                List<JsonWeiChatInfo> list = (List<JsonWeiChatInfo>) value;
                for (JsonWeiChatInfo info : list) {
                    TtsConfig config = TtsConfig.INSTANCE;
                    TtsConfig.sendFile(scope, info.getUserName(), label);
                }
                return Unit.INSTANCE;
            default:
                label = tag;
                scope = flag;
                for (JsonWeiChatInfo info : (List<JsonWeiChatInfo>) value) {
                    TtsConfig config = TtsConfig.INSTANCE;
                    TtsConfig.sendFile(scope, info.getUserName(), label);
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
