package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.agent.model.ChatTurn;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * One-argument lambdas merged by kind: 11 runs before a chat row is bound (LuckyMoneyHook) and forgets the row
 * bound before it; 22 and 23 undo HomeTabIconHook's changes on each view under the home's root
 * (icons, labels, label drawables) and under one tab (its icons); 24 a chat turn as "speaker: text", 25 a counted
 * tag as "tag(count)". WeChatSnsMenu's DexKit results and hooks 0-3 have their bodies lost from the first commit.
 */
public final class HookDispatcher implements Function1 {
    public final int kind;

    public HookDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 11) {
            TextStyler.threadLocal.remove();
            return kotlin.Unit.INSTANCE;
        }
        if (kind == 22 || kind == 23) {
            if (value instanceof android.widget.ImageView) {
                HomeTabIconHook.restoreImage((android.widget.ImageView) value);
            } else if (kind == 22 && value instanceof android.widget.TextView) {
                HomeTabIconHook.restoreText((android.widget.TextView) value);
            }
            return kotlin.Unit.INSTANCE;
        }
        if (kind == 24) {
            ChatTurn turn = (ChatTurn) value;
            return turn.getSpeakerName() + ": " + turn.getContent();
        }
        if (kind != 25) {
            throw new IllegalStateException("HookDispatcher kind " + kind + ": body lost");
        }
        Map.Entry entry = (Map.Entry) value;
        return entry.getKey() + "(" + entry.getValue() + ")";
    }
}
