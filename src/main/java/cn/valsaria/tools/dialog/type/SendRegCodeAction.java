package cn.valsaria.tools.dialog.type;

import api.ApiConfig;
import api.ApiInvocationHandler;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonMsg;

import java.lang.reflect.Proxy;

import n3.n_2;

public final class SendRegCodeAction extends U2.h implements b3.p_2 {
    public final String $captchaCode;
    public final String $countryCode;
    public final RegisterDialog $dialog;
    public final String $phone;
    public final String $ticket;
    public int label;

    public SendRegCodeAction(String phone, String countryCode, String captchaCode, String ticket, RegisterDialog dialog, S2.d_2 completion) {
        super(2, completion);
        this.$phone = phone;
        this.$countryCode = countryCode;
        this.$captchaCode = captchaCode;
        this.$ticket = ticket;
        this.$dialog = dialog;
    }

    @Override
    public final S2.d_2 create(Object value, S2.d_2 completion) {
        return new SendRegCodeAction(this.$phone, this.$countryCode, this.$captchaCode, this.$ticket, this.$dialog, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SendRegCodeAction) create((l3.s_2) scope, (S2.d_2) completion)).invokeSuspend(N2.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        T2.a_2 suspended = T2.a_2.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        if (state == 0) {
            ErrorLogger.throwOnFailure(result);
            try {
                String baseUrl = ApiConfig.baseUrl;
                Object create = Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                        new ApiInvocationHandler(0));
                if (create == null) {
                    throw new NullPointerException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                }
                ApiResp<JsonMsg> apiRespSendRegCode = ((HHome) create).sendRegCode(this.$phone, this.$countryCode, this.$captchaCode, this.$ticket);
                p3.d_2 defaultDispatcher = l3.z_2.a;
                m3.c mainDispatcher = n_2.a;
                InviteCodeSender inviteCodeSender = new InviteCodeSender(apiRespSendRegCode, this.$dialog, this.$ticket, null);
                this.label = 1;
                if (l3.t_2.s(mainDispatcher, inviteCodeSender, this) == suspended) {
                    return suspended;
                }
                return N2.m_2.a;
            } catch (Exception e) {
                error = e;
            }
        } else if (state == 1) {
            try {
                ErrorLogger.throwOnFailure(result);
                return N2.m_2.a;
            } catch (Exception e) {
                error = e;
            }
        } else if (state == 2) {
            ErrorLogger.throwOnFailure(result);
            return N2.m_2.a;
        } else {
            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // Any failure while sending or delivering the result is reported on the main dispatcher
        p3.d_2 defaultDispatcher2 = l3.z_2.a;
        m3.c mainDispatcher2 = n_2.a;
        ErrorResultTask errorResultTask = new ErrorResultTask(error, null);
        this.label = 2;
        if (l3.t_2.s(mainDispatcher2, errorResultTask, this) == suspended) {
            return suspended;
        }
        return N2.m_2.a;
    }
}
