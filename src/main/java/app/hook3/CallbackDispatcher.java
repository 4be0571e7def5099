package app.hook3;

import cn.valsaria.tools.app.code.soul.SoulActionLambda;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument lambdas merged by kind: 6 takes the users picked for a WeChat task's target; the first shows by its
 * remark (else its nickname) and its user name becomes the parameter's value.
 */
public final class CallbackDispatcher implements Function1<Object, Object> {
    public final int kind;
    public final SoulActionLambda callback;

    public CallbackDispatcher(int kind, SoulActionLambda callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        List<?> picked = (List<?>) value;
        if (!picked.isEmpty()) {
            JsonWeiChatInfo user = (JsonWeiChatInfo) picked.get(0);
            String remark = user.getConRemark();
            callback.invoke(remark != null && !remark.isEmpty() ? remark : user.getNickname(), user.getUserName());
        }
        return Unit.INSTANCE;
    }
}
