package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonUserInfoQuery;
import net.norroro.HttpConfig;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class UserInfoQueryCoroutine extends U2.h implements b3.p_2 {
    public final MainActivity activity;
    public final String uid;
    public int state;

    public UserInfoQueryCoroutine(String str, MainActivity mainActivity, S2.d_2 continuation) {
        super(2, continuation);
        this.uid = str;
        this.activity = mainActivity;
    }

    @Override
    public final S2.d_2 create(Object obj, S2.d_2 continuation) {
        return new UserInfoQueryCoroutine(this.uid, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserInfoQueryCoroutine) create((l3.s_2) obj, (S2.d_2) continuation)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Exception e;
        String str = this.uid;
        T2.a_2 coroutineSingletons = T2.a_2.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            try {
                String baseUrl = HttpConfig.baseUrl;
                Object service = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                        new RequestHandler(0));
                if (service == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ApiResp<JsonUserInfoQuery> userInfo = ((HHome) service).getUserInfo(str);
                p3.d_2 coroutineContext = l3.z_2.a;
                m3.c dispatcher = n3.n_2.a;
                UserInfoLoader userInfoLoader = new UserInfoLoader(userInfo, this.activity, str, null);
                this.state = 1;
                if (l3.t_2.s(dispatcher, userInfoLoader, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                return N2.m_2.a;
            } catch (Exception e2) {
                e = e2;
            }
        } else if (i != 1) {
            if (i != 2) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            ErrorLogger.throwOnFailure(obj);
            return N2.m_2.a;
        } else {
            try {
                ErrorLogger.throwOnFailure(obj);
                return N2.m_2.a;
            } catch (Exception e3) {
                e = e3;
            }
        }
        p3.d_2 coroutineContext2 = l3.z_2.a;
        m3.c dispatcher2 = n3.n_2.a;
        ErrorMessageCoroutine errorMessageCoroutine = new ErrorMessageCoroutine(e, null);
        this.state = 2;
        if (l3.t_2.s(dispatcher2, errorMessageCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return N2.m_2.a;
    }
}
