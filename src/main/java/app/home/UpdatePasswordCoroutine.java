package app.home;

import app.ui.theme.TipView;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import java.lang.reflect.Proxy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import net.norroro.RequestHandler;
import util.ViewFactory;

/** A new password: asks the server and tells the outcome. */
public final class UpdatePasswordCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String userId;
    public final String password;

    public UpdatePasswordCoroutine(String userId, String password, Continuation $completion) {
        super(2, $completion);
        this.userId = userId;
        this.password = password;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new UpdatePasswordCoroutine(this.userId, this.password, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((UpdatePasswordCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        try {
            HHome api = (HHome) Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class}, new RequestHandler(0));
            ApiResp<?> resp = api.updateUserPassword(userId, password);
            if (resp.getCode() == 0) {
                TipView.holder.showSuccess(resp.getMsg());
            } else {
                ViewFactory.showTip("", resp.getMsg(), TipView.holder);
            }
        } catch (Exception e) {
            ViewFactory.showTip("", e.getMessage(), TipView.holder);
        }
        return Unit.INSTANCE;
    }
}
