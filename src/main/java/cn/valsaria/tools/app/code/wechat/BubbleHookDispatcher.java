package cn.valsaria.tools.app.code.wechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hook callbacks merged by kind: 19 runs before a bubble row is bound and forgets the row bound before it. */
public final class BubbleHookDispatcher implements Function1<Object, Object> {
    public final int kind;

    public BubbleHookDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param) {
        BubbleHighlighter.currentTarget.remove();
        return Unit.INSTANCE;
    }
}
