package cn.valsaria.tools.dialog.type;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.ApiServiceValsariaLogin;
import cn.valsaria.tools.json.home.JsonMsg;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class ConfirmLoginCoroutine extends U2.h implements b3.p_2 {
    public final HookLoginDialog $this_createListeners;
    public final int $type;
    public final String $verifyCode;
    public final String $sessionId;
    public int label;

    public ConfirmLoginCoroutine(String str, String str2, int i, HookLoginDialog hookLoginDialog, S2.d_2 continuation) {
        super(2, continuation);
        this.$sessionId = str;
        this.$verifyCode = str2;
        this.$type = i;
        this.$this_createListeners = hookLoginDialog;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new ConfirmLoginCoroutine(this.$sessionId, this.$verifyCode, this.$type, this.$this_createListeners, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmLoginCoroutine) create((l3.s_2) obj, (S2.d_2) obj2)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // label 0: first run, 1: resumed after the result dispatch, 2: resumed after the error dispatch
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ErrorLogger.throwOnFailure(obj);
                return N2.m_2.a;
            }
            try {
                ErrorLogger.throwOnFailure(obj);
                return N2.m_2.a;
            } catch (Exception e) {
                error = e;
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            try {
                String baseUrl = HttpConfig.baseUrl;
                Object proxy = Proxy.newProxyInstance(ApiServiceValsariaLogin.class.getClassLoader(), new Class[]{ApiServiceValsariaLogin.class}, new RequestHandler(0));
                if (proxy == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ApiResp<JsonMsg> resp = ((ApiServiceValsariaLogin) proxy).confirmLogin(this.$sessionId, this.$verifyCode, this.$type);
                p3.d_2 coroutineContext2 = l3.z_2.a;
                m3.c dispatcher2 = n3.n_2.a;
                HookLoginResultHandler hookLoginResultHandler = new HookLoginResultHandler(resp, this.$this_createListeners, null);
                this.label = 1;
                Object object2 = l3.t_2.s(dispatcher2, hookLoginResultHandler, this);
                return object2 == coroutineSingletons ? coroutineSingletons : N2.m_2.a;
            } catch (Exception e) {
                error = e;
            }
        }
        p3.d_2 coroutineContext = l3.z_2.a;
        m3.c dispatcher = n3.n_2.a;
        LoginErrorReporter loginErrorReporter = new LoginErrorReporter(error, null);
        this.label = 2;
        Object object = l3.t_2.s(dispatcher, loginErrorReporter, this);
        return object == coroutineSingletons ? coroutineSingletons : N2.m_2.a;
    }
}
