package app.home;

import app.cache.CacheStore;
import app.cache.TtlCache;
import app.ui.theme.TipView;
import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonHomeLoginUser;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

/** Logs in with the launcher's account; the user is kept for an hour and the membership entry follows it. */
public final class LoginCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String username, password;
    public final MainActivity activity;

    public LoginCoroutine(String username, String password, MainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.username = username;
        this.password = password;
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new LoginCoroutine(username, password, activity, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((LoginCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ErrorLogger.throwOnFailure(obj);
        ApiResp<JsonHomeLoginUser> resp;
        try {
            HHome api = (HHome) Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class}, new RequestHandler(0));
            resp = api.login(username, password);
        } catch (Exception e) {
            activity.runOnUiThread(() -> TipView.holder.showError(e.getMessage()));
            return Unit.INSTANCE;
        }
        if (resp == null || !resp.isSuccess() || resp.getData() == null) {
            String msg = resp != null ? resp.getMsg() : "";
            activity.runOnUiThread(() -> TipView.holder.showError(msg));
            return Unit.INSTANCE;
        }
        CacheStore.putConfig(username, c3.h.r(new byte[]{}, new byte[]{}));
        CacheStore.putConfig(password, c3.h.r(new byte[]{}, new byte[]{}));
        TtlCache.putWithTtl(c3.h.r(new byte[]{}, new byte[]{}), resp.getData(), 3600000L);
        activity.runOnUiThread(() -> {
            TipView.holder.showSuccess(resp.getMsg());
            activity.updateMembershipVisibility();
        });
        return Unit.INSTANCE;
    }
}
