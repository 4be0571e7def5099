package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.agent.model.ChatTurn;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** One-argument lambdas merged by kind: 24 a chat turn as "speaker: text", 25 a counted tag as "tag(count)". */
public final class HookDispatcher implements Function1 {
    public final int kind;

    public HookDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 24) {
            ChatTurn turn = (ChatTurn) value;
            return turn.getSpeakerName() + ": " + turn.getContent();
        }
        Map.Entry entry = (Map.Entry) value;
        return entry.getKey() + "(" + entry.getValue() + ")";
    }
}
